/*
 * Stand-in for the temail SDK's MQ entry (the module is not in this tree): a logout ends its session.
 */
package com.tmail.sdk;

import android.app.Application;

import java.util.Map;

public class SdkSubjects {

    private static volatile Map<String, Object> sLogoutParams;

    public void logoutEvent(Application application, Map<String, Object> params) {
        sLogoutParams = params;
    }

    public static Map<String, Object> getLogoutParams() {
        return sLogoutParams;
    }
}
