package com.syvero.tlog;

import android.util.Log;

/**
 * The app's log.
 */
public final class TLog {

    private TLog() {
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logE(String msg) {
        logE("TLog", msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
