/*
 * Compares each click with the previous one, which is kept in static fields shared by all callers.
 */
package com.syvero.panel.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Tells a repeated click on the same id within half a second.
 */
public class NoticeFastClickUtils {

    private static final long INTERVAL = 500;
    private static long sLastClickTime;
    private static int sLastId = View.NO_ID;

    public static synchronized boolean isFastDoubleClick(int id) {
        long now = SystemClock.elapsedRealtime();
        // Only a click on the same id counts: id 5 at 0 ms and again at 400 ms is fast, at 500 ms
        // it is not. Every call records itself, even a fast one.
        boolean fast = id == sLastId && now - sLastClickTime < INTERVAL;
        sLastId = id;
        sLastClickTime = now;
        return fast;
    }

    public static synchronized void clearLastClickTime() {
        sLastId = View.NO_ID;
        sLastClickTime = 0;
    }
}
