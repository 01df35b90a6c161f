package com.tmail.common.util.log;

import android.util.Log;

/**
 * The message modules' log: info and error lines under a tag.
 */
public final class IMLog {

    private IMLog() {
    }

    public static void log_i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log_e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log_e(String tag, Throwable e, String msg) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
