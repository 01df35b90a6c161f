package com.syvero.tcontactcommon.utils;

import android.app.Application;
import android.content.Context;

/**
 * The contact module's application context: the one the card modules keep
 * (com.syvero.tcardcommon.utils.AppContextUtils).
 */
public final class AppContextUtils {

    private AppContextUtils() {
    }

    public static void initApp(Context context) {
        com.syvero.tcardcommon.utils.AppContextUtils.initApp((Application) context.getApplicationContext());
    }

    public static Context getAppContext() {
        return com.syvero.tcardcommon.utils.AppContextUtils.getAppContext();
    }
}
