/*
 * Creates a DataBaseModule instance by reflection and maps five keys, each a method name plus
 * "_METHOD", to its createTable, insert, delete, update and select methods, all taking Activity,
 * String, BridgeWebView and ICallBackFunction. invoke passes the key, that map, the instance and
 * the params to ModuleDelegater. The constructor throws if the class cannot be instantiated or any
 * of the five methods is missing.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.DataBaseModule;

import java.util.HashMap;

/**
 * @package com.syvero.toongine.nativeapi.factory
 */
public final class Mirror_database_ extends TNModule {

  private final Object original;
  private final HashMap mapping;

  public Mirror_database_() throws Exception{
    original = DataBaseModule.class.newInstance();
    mapping = new HashMap();
    // getMethod finds only public methods with exactly this parameter list, otherwise it throws
    // NoSuchMethodException.
    mapping.put("createTable_METHOD",original.getClass().getMethod("createTable",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("insert_METHOD",original.getClass().getMethod("insert",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("delete_METHOD",original.getClass().getMethod("delete",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("update_METHOD",original.getClass().getMethod("update",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("select_METHOD",original.getClass().getMethod("select",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
  }

  public final void invoke( String methodName, ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(methodName,mapping,original,params);
  }
}
