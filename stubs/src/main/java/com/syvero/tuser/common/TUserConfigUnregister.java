/*
 * Stand-in for the user module's logout cleaner (the module is not in this tree): deletes the
 * user's config store.
 */
package com.syvero.tuser.common;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class TUserConfigUnregister {

    public static final String PREFS_NAME = "tuser_config";

    public void clearData(Application application, Map<String, Object> params) {
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
