package com.syvero.tcreader.provider;

import android.content.Context;

/**
 * The provider about callback to main-app for SDK
 */
public class TCReaderMainInit {
    /**
     * Ignores the context and always reports success to the main app.
     */
    public boolean incrementCollectData(Context context){
        return true;
    }
}
