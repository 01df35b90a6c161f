/*
 * Exposes six MediaModule operations to the bridge: choosing and previewing images, playing audio
 * and video, recording audio and choosing video. Each alias is the method's own name. One
 * MediaModule is created at construction, and invoke forwards every call to it through
 * ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.nativeapi.modle.MediaModule;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import java.util.HashMap;

/**
 * @package com.syvero.toongine.nativeapi.factory
 */
public final class Mirror_media_ extends TNModule {

  private final Object original;
  private final HashMap mapping;

  /**
   * getMethod finds only public methods, so each of the six must be public and take exactly
   * (Activity, String, BridgeWebView, ICallBackFunction); otherwise NoSuchMethodException leaves
   * this constructor and no mirror is built.
   */
  public Mirror_media_() throws Exception{
    original = MediaModule.class.newInstance();
    mapping = new HashMap();
    mapping.put("chooseImage_METHOD",original.getClass().getMethod("chooseImage",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("previewImage_METHOD",original.getClass().getMethod("previewImage",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("audioPlay_METHOD",original.getClass().getMethod("audioPlay",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("videoPlay_METHOD",original.getClass().getMethod("videoPlay",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("audioRecord_METHOD",original.getClass().getMethod("audioRecord",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
    mapping.put("chooseVideo_METHOD",original.getClass().getMethod("chooseVideo",Activity.class,String.class,BridgeWebView.class,ICallBackFunction.class));
  }

  /**
   * A name outside the six raises NoSuchMethodException from ModuleDelegater.
   */
  public final void invoke( String methodName, ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(methodName,mapping,original,params);
  }
}
