/*
 * Keeps one shared PermissionsMgr that answers whether a given context holds a runtime permission.
 * It compares the support library's self-permission check with PERMISSION_GRANTED.
 */
package com.syvero.tcardcommon.utils.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * The card modules' runtime permission checks.
 */
public class PermissionsMgr {

    private static final PermissionsMgr INSTANCE = new PermissionsMgr();

    /**
     * The constructor is protected rather than private, so subclasses can still be created.
     */
    protected PermissionsMgr() {
    }

    public static PermissionsMgr getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
