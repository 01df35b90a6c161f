package com.syvero.tcreader.router;

import com.syvero.tlog.TLog;

/**
 * What the reader's routers share: logging a route that could not be run.
 */
public class BaseModuleRouter {

    protected void printErrorLog(String tag, String scheme, String host, String path, Exception e) {
        TLog.logE(tag, scheme + "://" + host + path + " failed: " + e);
    }

    protected void printLog(String tag, String scheme, String host, String path) {
        TLog.logD(tag, scheme + "://" + host + path + " failed");
    }
}
