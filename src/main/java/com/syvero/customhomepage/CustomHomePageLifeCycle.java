package com.syvero.customhomepage;

import android.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The home-page module's lifecycle on the MQ (Subject_093e7add7a51): the application on start, the
 * login params on login, and nothing again on logout. Each delivery makes a new instance, so the
 * state is kept in the class.
 */
public class CustomHomePageLifeCycle {

    private static Application sApplication;
    private static Map<String, Object> sLoginParams;

    public void applicationInit(Application application) {
        sApplication = application;
    }

    public void loginInit(Application application, Map params) {
        sApplication = application;
        sLoginParams = params == null ? null : new HashMap<String, Object>(params);
    }

    public void clearCache() {
        sLoginParams = null;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /** The params of the current login; empty when logged out. */
    public static Map<String, Object> getLoginParams() {
        return sLoginParams == null ? Collections.<String, Object>emptyMap() : Collections.unmodifiableMap(sLoginParams);
    }
}
