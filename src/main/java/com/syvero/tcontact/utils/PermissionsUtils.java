package com.syvero.tcontact.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.syvero.tcardcommon.utils.permissions.PermissionsMgr;

/**
 * Runtime permissions the contact module asks for.
 */
public class PermissionsUtils {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Asks for storage access unless it is already granted. */
    public static void verifyStoragePermissions(Activity activity) {
        if (!PermissionsMgr.getInstance().hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
