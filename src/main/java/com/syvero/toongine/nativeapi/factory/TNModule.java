package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

/**
 * Base of the bridge modules and their mirrors.
 */
public class TNModule {

    /** True when the call must stop: there is no live host Activity. */
    public boolean prepareCheck(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public boolean prepareCheck(Activity activity, String action) {
        return prepareCheck(activity);
    }
}
