/*
 * Passes the Application to AppContextUtils.initApp and returns true whatever that call does.
 */
package com.syvero.tcard.provider;

import android.app.Application;

import com.syvero.tcardcommon.utils.AppContextUtils;

public class TCardApplicationInit {

    public boolean applicationInit(Application application) {
        AppContextUtils.initApp(application);
        return true;
    }
}
