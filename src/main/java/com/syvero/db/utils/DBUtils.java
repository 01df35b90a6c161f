package com.syvero.db.utils;

import android.text.TextUtils;

/**
 * Lists of values as one comma-separated string, bound as a single SQL parameter.
 */
public final class DBUtils {

    private DBUtils() {
    }

    public static String buildStringWithStrArray(String... values) {
        return values == null ? "" : TextUtils.join(",", values);
    }

    public static String buildStringWithArray(int... values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; values != null && i < values.length; i++) {
            builder.append(i == 0 ? "" : ",").append(values[i]);
        }
        return builder.toString();
    }
}
