package com.tmail.common.util;

import android.app.Application;

import com.syvero.tutils.TAppManager;

/**
 * The message modules' way to the application the app started with.
 */
public final class IMContextUtils {

    private IMContextUtils() {
    }

    public static Application getApplication() {
        return (Application) TAppManager.getContext();
    }
}
