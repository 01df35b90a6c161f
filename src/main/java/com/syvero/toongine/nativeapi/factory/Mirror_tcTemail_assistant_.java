/*
 * Exposes four AssistantJS methods to the bridge under aliases that mostly differ from their
 * names. "invoke" runs openScheme, "update" runs getAssistantData, "findAfter" runs loadAfter, and
 * "loadBefore" keeps its own name. One AssistantJS is created at construction, and invoke forwards
 * every call to it through ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.assistant.presenter.AssistantJS;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import java.util.HashMap;

/**
 * @package com.syvero.toongine.nativeapi.factory
 */
public final class Mirror_tcTemail_assistant_ extends TNModule {

  private final Object original;
  private final HashMap mapping;

  public Mirror_tcTemail_assistant_() throws Exception{
    original = AssistantJS.class.newInstance();
    mapping = new HashMap();
    // The bridge name "invoke" is only a map key, so invoke("invoke", params) looks up
    // "invoke_METHOD" and runs openScheme.
    mapping.put("invoke_METHOD",original.getClass().getMethod("openScheme",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("update_METHOD",original.getClass().getMethod("getAssistantData",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("findAfter_METHOD",original.getClass().getMethod("loadAfter",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("loadBefore_METHOD",original.getClass().getMethod("loadBefore",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
  }

  public final void invoke( String methodName, ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(methodName,mapping,original,params);
  }
}
