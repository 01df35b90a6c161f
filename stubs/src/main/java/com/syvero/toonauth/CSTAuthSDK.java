/*
 * Stand-in for the sign-in SDK (a service that is not rebuilt here): keeps the login params it was
 * given, and drops them on clearCache.
 */
package com.syvero.toonauth;

import android.app.Application;

import java.util.Map;

public class CSTAuthSDK {

    private static volatile Map<String, Object> sLoginParams;

    public void loginInit(Application application, Map<String, Object> params) {
        sLoginParams = params;
    }

    public void clearCache() {
        sLoginParams = null;
    }

    public static Map<String, Object> getLoginParams() {
        return sLoginParams;
    }
}
