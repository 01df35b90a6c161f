/*
 * Reads the signed-in user's token, country code, user id and mobile from the private "tuser_info"
 * preferences file, and can wipe that file. init must run before any getter or clear, because each
 * call opens the preferences through the stored context.
 */
package com.syvero.tuser.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's saved values.
 */
public final class UserSharedPreferenceUtils {

    public static final String PREFS_NAME = "tuser_info";

    private static final UserSharedPreferenceUtils INSTANCE = new UserSharedPreferenceUtils();

    private static Context sContext;

    private UserSharedPreferenceUtils() {
    }

    public static void init(Context context) {
        // The application context is stored instead of the one passed, so an activity handed in is
        // not held after it ends.
        sContext = context.getApplicationContext();
    }

    public static UserSharedPreferenceUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        // Each getter returns "" for a key that was never written.
        return prefs().getString("token", "");
    }

    public String getCountryCode() {
        return prefs().getString("countryCode", "");
    }

    public String getUserId() {
        return prefs().getString("userId", "");
    }

    public String getMobile() {
        return prefs().getString("mobile", "");
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
