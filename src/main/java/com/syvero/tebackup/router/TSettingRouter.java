/*
 * Opens the cloud disk's usage and storage protocol pages of the settings module, passing the
 * calling activity.
 */
package com.syvero.tebackup.router;

import android.app.Activity;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;

/**
 * The settings module's protocol pages (toon://tsettingProvider).
 */
public class TSettingRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "tsettingProvider";

    public void openTcloudUseProtocol(Activity activity) {
        open(activity, "/openTcloudUseProtocol");
    }

    public void openTcloudSaveProtocol(Activity activity) {
        open(activity, "/openTcloudSaveProtocol");
    }

    private void open(Activity activity, String path) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The call is made without callbacks, so its outcome is ignored.
        AndroidRouter.open(SCHEME, HOST, path, params).call();
    }
}
