/*
 * Stand-in for the analytics SDK (a service that is not rebuilt here): records that it was set up
 * and which events were tracked, and sends nothing.
 */
package com.syvero.tdatacollection;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SensorsDataUtils {

    private static Context sContext;
    private static final List<String> TRACKED = new ArrayList<>();

    private SensorsDataUtils() {
    }

    public static void initSensorsData(Context context) {
        sContext = context;
    }

    public static void trackInstallation() {
        if (sContext != null) {
            TRACKED.add("AppInstall");
        }
    }

    public static List<String> getTracked() {
        return new ArrayList<>(TRACKED);
    }
}
