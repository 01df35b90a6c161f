/*
 * Keeps the notice box's saved values in one private preferences file called "notice_box", reached
 * through a single shared instance. Each getter reads the file afresh and each setter writes one
 * key at once, so no value is held in memory between calls.
 */
package com.syvero.tnoticebox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.tutils.TAppManager;

/**
 * The notice box's saved values: the user, the push id and whether that push id is bound on the
 * notice server.
 */
public final class BoxSpUtils {

    private static final BoxSpUtils INSTANCE = new BoxSpUtils();

    public static BoxSpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call through the application context, so no preferences handle is cached
     * and the app context must be set before first use.
     */
    private SharedPreferences prefs() {
        return TAppManager.getContext().getSharedPreferences("notice_box", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // commit writes synchronously and blocks until the value is stored, so a read right after
        // returns the new value.
        prefs().edit().putString(key, value).commit();
    }

    /**
     * Gives the empty string, not null, when nothing is saved. The mobile and push id getters work
     * the same way.
     */
    public String getUserId() {
        return prefs().getString("userId", "");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getMobile() {
        return prefs().getString("mobile", "");
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }

    public String getPushId() {
        return prefs().getString("pushId", "");
    }

    public void setPushId(String pushId) {
        put("pushId", pushId);
    }

    /**
     * Only setters exist for the two tokens in this class.
     */
    public void setPersonToken(String personToken) {
        put("personToken", personToken);
    }

    public void setUserToken(String userToken) {
        put("userToken", userToken);
    }

    /**
     * False until setRegStatus(true) has been stored.
     */
    public boolean getRegStatus() {
        return prefs().getBoolean("regStatus", false);
    }

    public void setRegStatus(boolean regStatus) {
        prefs().edit().putBoolean("regStatus", regStatus).commit();
    }
}
