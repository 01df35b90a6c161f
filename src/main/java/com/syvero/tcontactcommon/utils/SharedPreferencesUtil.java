package com.syvero.tcontactcommon.utils;

/**
 * The contact module's stored objects, kept by the message modules' store
 * (com.tmail.common.util.SharedPreferencesUtil, JSON under each key).
 */
public final class SharedPreferencesUtil {

    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public boolean contains(String key) {
        return com.tmail.common.util.SharedPreferencesUtil.getInstance().contains(key);
    }

    public <T> T getObject(String key, Class<T> cls) {
        return com.tmail.common.util.SharedPreferencesUtil.getInstance().getObject(key, cls);
    }

    public void setObject(String key, Object value) {
        com.tmail.common.util.SharedPreferencesUtil.getInstance().setObject(key, value);
    }

    /** False when nothing is kept under the key. */
    public static Boolean getSpBoolean(String key) {
        return Boolean.TRUE.equals(INSTANCE.getObject(key, Boolean.class));
    }
}
