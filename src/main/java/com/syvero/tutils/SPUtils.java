package com.syvero.tutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's plain key-value settings, in one preferences file of the application context.
 */
public final class SPUtils {

    private static final String SP_NAME = "spUtils";
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return TAppManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The value kept under the key, or "" when there is none. */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
