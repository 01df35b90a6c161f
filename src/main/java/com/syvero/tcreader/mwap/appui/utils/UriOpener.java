package com.syvero.tcreader.mwap.appui.utils;

import android.app.Activity;

import com.syvero.tlog.TLog;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a protocol's module route with the activity and the protocol's params.
 */
public class UriOpener {

    /**
     * The chat module ("message") answers on the tmail scheme; the others on toon.
     */
    public static void open(Activity activity, final String host, final String path, HashMap params) {
        final String scheme = "message".equals(host) ? "tmail" : "toon";
        Map<String, Object> map = new HashMap<>(params);
        map.put("activity", activity);
        AndroidRouter.open(scheme, host, path, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                TLog.logE("UriOpener", scheme + "://" + host + path + " failed: " + e);
            }
        });
    }
}
