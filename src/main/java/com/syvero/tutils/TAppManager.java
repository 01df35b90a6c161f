/*
 * Keeps the Application passed to initApp in a static field and reads the app's manifest meta-data
 * and package info through it. initApp must run before any other call, because each call
 * dereferences that field. Failed lookups fall back to an empty Bundle, null package info, a ""
 * version name or version code 0.
 */
package com.syvero.tutils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Holds the application context and reads the manifest's meta-data and package info.
 */
public final class TAppManager {

    private static Application sApplication;

    private TAppManager() {
    }

    public static void initApp(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }

    private static Bundle metaData() {
        try {
            ApplicationInfo info = sApplication.getPackageManager()
                    .getApplicationInfo(sApplication.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data gives a null Bundle; returning an empty one lets the
            // getters fall back to their defaults.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getStringMetaData(String name) {
        Object value = metaData().get(name);
        // Any stored type comes back as its text, so a numeric value such as 3 reads as "3". An
        // absent key gives null.
        return value == null ? null : String.valueOf(value);
    }

    public static int getIntMetaData(String name) {
        return getIntMetaData(name, 0);
    }

    public static int getIntMetaData(String name, int defaultValue) {
        // An absent key returns defaultValue, which is 0 through the one-argument overload.
        return metaData().getInt(name, defaultValue);
    }

    public static PackageInfo getPackageInfo() {
        try {
            return sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }
}
