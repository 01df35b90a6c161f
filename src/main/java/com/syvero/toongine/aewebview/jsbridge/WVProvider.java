package com.syvero.toongine.aewebview.jsbridge;

import com.syvero.toongine.common.ExtraOpenPhxAppInfo;
import com.syvero.toongine.common.OpenPhxAppInfo;

/**
 * The Activity hosting a BridgeWebView: what its starter said about the page and the app.
 */
public interface WVProvider {
    ExtraOpenPhxAppInfo getExtraOpenPhxAppInfo();

    OpenPhxAppInfo getOpenAppInfo();
}
