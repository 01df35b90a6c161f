package com.syvero.card.router;

import android.util.Log;

/**
 * The card module's routers to other modules.
 */
public class BaseModuleRouter {

    /** Logs a route that could not be opened. */
    protected void printLog(String scheme, String host, String path) {
        Log.e(getClass().getSimpleName(), "route failed: " + scheme + "://" + host + path);
    }
}
