/*
 * Keeps one shared instance that asks only for the permissions not yet held and parks each
 * caller's action until the host forwards the system result. notifyPermissionsChange then answers
 * every parked action at once, checking each action's own permission list against the denied ones.
 */
package com.syvero.toongine.common.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission requests: the host Activity hands its onRequestPermissionsResult to
 * notifyPermissionsChange, which answers the waiting actions.
 */
public class PermissionsMgr extends com.syvero.tcardcommon.utils.permissions.PermissionsMgr {

    private static final PermissionsMgr INSTANCE = new PermissionsMgr();
    private static final int REQUEST_CODE = 7301;

    /**
     * Insertion order fixes the order of the callbacks; registering the same action again replaces
     * its earlier permission list.
     */
    private final Map<PermissionsResultAction, String[]> pending = new LinkedHashMap<>();

    protected PermissionsMgr() {
    }

    public static PermissionsMgr getInstance() {
        return INSTANCE;
    }

    /**
     * An empty array yields true.
     */
    public boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        // With nothing missing, the action gets onGranted at once with the full list, and nothing
        // is parked or requested.
        if (missing.isEmpty()) {
            action.onGranted(Arrays.asList(permissions));
            return;
        }
        pending.put(action, permissions);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        Map<PermissionsResultAction, String[]> waiting;
        synchronized (this) {
            // Copies and clears the map under the lock before calling any action, so a new request
            // made from a callback lands in the emptied map and waits for the next result.
            waiting = new LinkedHashMap<>(pending);
            pending.clear();
        }
        for (Map.Entry<PermissionsResultAction, String[]> entry : waiting.entrySet()) {
            List<String> asked = Arrays.asList(entry.getValue());
            // For example, asked [CAMERA, RECORD_AUDIO] with CAMERA denied gives
            // onDenied([CAMERA]); permissions already held were left out of the request, so they
            // are not in the denied list.
            List<String> refused = new ArrayList<>(denied);
            refused.retainAll(asked);
            if (refused.isEmpty()) {
                entry.getKey().onGranted(asked);
            } else {
                entry.getKey().onDenied(refused);
            }
        }
    }
}
