package com.syvero.tcreader.provider;

/**
 * for SDK clear cache of configing
 */
public class TCReaderConfigUnregister {
    /**
     * unregister account
     * @return always true
     */
    public boolean clearCache(){
        // Does no clearing; a caller gets true whatever state the cache is in.
        return true;
    }
}
