/*
 * Stand-in for the push SDK's client (a service that is not rebuilt here): keeps the hosts it is
 * given; it opens no connection. The device's push id is made once and kept in its preferences.
 */
package com.syvero.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class TPushClient {

    private static String sHost;
    private static String sRegisterHost;

    private TPushClient() {
    }

    public static void setHost(String host, String registerHost) {
        sHost = host;
        sRegisterHost = registerHost;
    }

    public static synchronized String getPushId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
        String pushId = prefs.getString("pushId", null);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString();
            prefs.edit().putString("pushId", pushId).commit();
        }
        return pushId;
    }

    public static String getHost() {
        return sHost;
    }

    public static String getRegisterHost() {
        return sRegisterHost;
    }
}
