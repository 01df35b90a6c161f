/*
 * Reads and writes the signed-in user's id in the private preferences file "tcard_sp" through one
 * shared instance, which fetches the preferences from the application context on every call.
 */
package com.syvero.tcard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.tcardcommon.utils.AppContextUtils;

/**
 * The card module's settings: the signed-in user's id.
 */
public class TCardSPUtil {

    private static final String NAME = "tcard_sp";
    private static final String USER_ID = "userId";
    private static final TCardSPUtil INSTANCE = new TCardSPUtil();

    public static TCardSPUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextUtils.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        // Returns an empty string when no id has been saved.
        return prefs().getString(USER_ID, "");
    }

    public void putUserId(String userId) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getUserId already sees the new id.
        prefs().edit().putString(USER_ID, userId).apply();
    }
}
