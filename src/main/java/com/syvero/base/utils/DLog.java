/*
 * Wraps android.util.Log, and String.valueOf turns a null message into the text "null", so a null
 * argument is still logged.
 */
package com.syvero.base.utils;

import android.util.Log;

/**
 * Debug log under one tag, or the tag given.
 */
public final class DLog {

    private static final String TAG = "DLog";

    private DLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
