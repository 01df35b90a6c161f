/*
 * Exposes ChatModule's openChat and request to the bridge under those same names. The constructor
 * creates one ChatModule by reflection and stores each public method with the bridge signature
 * under "<name>_METHOD". invoke hands every call to ModuleDelegater, which looks up that key.
 * Construction throws if either method is missing.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.nativeapi.modle.ChatModule;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import java.util.HashMap;

/**
 * @package com.syvero.toongine.nativeapi.factory
 */
public final class Mirror_chat_ extends TNModule {

  private final Object original;
  private final HashMap mapping;

  public Mirror_chat_() throws Exception{
    original = ChatModule.class.newInstance();
    mapping = new HashMap();
    mapping.put("openChat_METHOD",original.getClass().getMethod("openChat",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("request_METHOD",original.getClass().getMethod("request",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
  }

  public final void invoke( String methodName, ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(methodName,mapping,original,params);
  }
}
