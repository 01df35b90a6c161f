/*
 * Creates a GroupWebModule instance by reflection and maps the key selectMember_METHOD to its
 * public shutdown method taking Activity, String, BridgeWebView and ICallBackFunction. invoke
 * forwards the key, the map, the instance and the params to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.tcontact.chatcontact.GroupWebModule;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import java.util.HashMap;

/**
 * @package com.syvero.toongine.nativeapi.factory
 */
public final class Mirror_tcTemail_group_ extends TNModule {

  private final Object original;
  private final HashMap mapping;

  public Mirror_tcTemail_group_() throws Exception{
    original = GroupWebModule.class.newInstance();
    mapping = new HashMap();
    // The key and the looked-up method name differ, so callers must use selectMember.
    mapping.put("selectMember_METHOD",original.getClass().getMethod("shutdown",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
  }

  public final void invoke( String methodName, ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(methodName,mapping,original,params);
  }
}
