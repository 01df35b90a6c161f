package com.syvero.toongine.aewebview.jsbridge;

import com.syvero.toongine.aewebview.bean.CallbackObj;

/**
 * Takes a bridge method's reply back to the page that called it.
 */
public interface ICallBackFunction {
    void onCallBack(CallbackObj reply);
}
