package com.syvero.tcreader.provider;

import android.content.Context;

/**
 * The provider about config init for SDK
 */
public class TCReaderConfigInit {

    /**
     * Uses neither context nor params and always returns true.
     */
    public boolean initTCReaderDB(Context context, String params){

        return true;
    }

}
