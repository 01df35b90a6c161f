package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

/**
 * One page call: the host Activity, the JSON params, the calling view and its reply function.
 */
public class ParamsWrapper {

    final Activity activity;
    final String params;
    final BridgeWebView webView;
    final ICallBackFunction function;

    public ParamsWrapper(Activity activity, String params, BridgeWebView webView, ICallBackFunction function) {
        this.activity = activity;
        this.params = params;
        this.webView = webView;
        this.function = function;
    }
}
