package com.syvero.toon.scan.permissions;

/**
 * The scan module's name for the app's runtime permission requests.
 */
public class PermissionsMgr extends com.syvero.toongine.common.utils.permissions.PermissionsMgr {
}
