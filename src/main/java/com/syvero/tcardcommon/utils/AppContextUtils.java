package com.syvero.tcardcommon.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application context the card modules work in; set by their application init.
 */
public final class AppContextUtils {

    private static Context sAppContext;

    private AppContextUtils() {
    }

    public static void initApp(Application application) {
        sAppContext = application;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
