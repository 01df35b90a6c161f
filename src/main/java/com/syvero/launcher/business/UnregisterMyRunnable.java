/*
 * Clears the saved user preferences, then publishes "System.logoutEvent" through SubCollector with
 * the activity's application and an empty params map, so handlers subscribed to that topic can
 * react.
 */
package com.syvero.launcher.business;

import android.app.Activity;

import com.prinoren.mq.subjects.SubCollector;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the user out: clears the saved user and tells every logout handler.
 */
public class UnregisterMyRunnable implements Runnable {

    private final Activity activity;

    public UnregisterMyRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserSharedPreferenceUtils.getInstance().clear();
        Map<String, Object> args = new HashMap<>();
        // Only the activity's application goes into the event, not the activity itself.
        args.put("application", activity.getApplication());
        args.put("params", new HashMap<String, Object>());
        SubCollector.publish("System.logoutEvent", args);
    }
}
