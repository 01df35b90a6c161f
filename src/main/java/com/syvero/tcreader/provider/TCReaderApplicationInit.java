package com.syvero.tcreader.provider;

import android.app.Application;

import com.syvero.tcardcommon.utils.AppContextUtils;

/**
 * The provider about lifecycle for SDK.
 */
public class TCReaderApplicationInit {

    /**
     * Init the application context for the SDK
     * @param application
     * @return always true
     */
    public boolean applicationInit(Application application){
        // Hands the application to AppContextUtils. The result is always true, so a caller cannot
        // use it to detect a failed init.
        AppContextUtils.initApp(application);
        return true;
    }
}
