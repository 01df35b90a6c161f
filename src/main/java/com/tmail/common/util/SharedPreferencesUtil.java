package com.tmail.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvero.tutils.TAppManager;

/**
 * The message modules' stored objects: each value is kept as JSON under its key.
 */
public final class SharedPreferencesUtil {

    private static final String SP_NAME = "tmail_common";
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();
    private final Gson gson = new Gson();

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return TAppManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void setObject(String key, Object value) {
        sp().edit().putString(key, gson.toJson(value)).apply();
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }

    /** The object kept under the key, or null when there is none. */
    public <T> T getObject(String key, Class<T> cls) {
        String json = sp().getString(key, null);
        return json == null ? null : gson.fromJson(json, cls);
    }
}
