/*
 * Writes info and error lines to the Android log under the given tag.
 */
package com.syvero.toongine.utils.log;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
