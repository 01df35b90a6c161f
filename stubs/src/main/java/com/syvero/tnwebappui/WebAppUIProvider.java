/*
 * Stand-in for the web-app screen module (not in this tree), reached as toon://tnwebappui: keeps
 * the pages it was asked to open, in order.
 */
package com.syvero.tnwebappui;

import android.app.Activity;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RouterModule(scheme = "toon", host = "tnwebappui")
public class WebAppUIProvider {

    private static final List<List<String>> APPS = new ArrayList<>();

    /**
     * Each opened page as [appUrl, appId, appInfo].
     */
    public static synchronized List<List<String>> getOpenedApps() {
        return new ArrayList<>(APPS);
    }

    @RouterPath("/openapp")
    public synchronized void openApp(Activity activity, String appUrl, String appId, String appInfo) {
        APPS.add(Arrays.asList(appUrl, appId, appInfo));
    }
}
