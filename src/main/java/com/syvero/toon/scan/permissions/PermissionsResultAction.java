/*
 * The scan module's name for the shared permission-result callback, adding nothing to it.
 */
package com.syvero.toon.scan.permissions;

public abstract class PermissionsResultAction extends com.syvero.toongine.common.utils.permissions.PermissionsResultAction {
}
