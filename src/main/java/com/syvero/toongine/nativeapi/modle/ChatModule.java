/*
 * Exposes a chat module to pages in a bridged web view, with one call that opens a single chat
 * screen and one that forwards a request to another module, both through AndroidRouter routes.
 * Each call first lets prepareCheck stop it, then requires a callback, because results and
 * failures reach the page only through that callback. openChat passes the page's parameters
 * straight on, while request adds two values read from the user info attached to the hosting
 * activity.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.ExtraOpenPhxAppInfo;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.log.LogUtils;
import com.syswin.lib.JSMethod;
import com.syswin.lib.JSMoudle;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.HashMap;

/**
 * chat 单聊
 */
@JSMoudle(name = "chat")
public class ChatModule extends TNModule {

    private static final String TAG = ChatModule.class.getSimpleName();
    private static final String ACTION_CHAT_OPENCHAT = "action_chat_openChat";

    /**
     * 发起单聊
     */
    @JSMethod(alias = "openChat")
    public void openChat(Activity activity, String strData, BridgeWebView webView, ICallBackFunction function) {

        // When prepareCheck returns true the call ends here, before any routing or callback.
        if (prepareCheck(activity)) {
            return;
        }

        if (function == null) {
            return;
        }

        final String schemeName = "toon";
        final String hostName = "messageProvider";
        final String pathName = "/openSingleChatActivityById";

        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, strData);

        // Only a Reject handler is attached, so the page is called back only when the route fails,
        // with code -1; a successful open sends nothing back from here.
        AndroidRouter.open(schemeName, hostName, pathName, enterParams).call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        LogUtils.i(TAG, "跨模块调用error! " + schemeName + " " + hostName + " " + pathName);
                        function.onCallBack(new CallbackObj(-1,
                                "msg-default-failure", "data-default-failure"));
                    }
                });
    }

    @JSMethod(alias = "request")
    public void request(Activity activity, String strData, BridgeWebView webView, ICallBackFunction function) {

        if (prepareCheck(activity)) {
            return;
        }

        if (function == null) {
            return;
        }

        HashMap<String, Object> param = ApiUtils.genParamsMap(strData);

        // Only a WVProvider activity carries the user info needed below; for any other activity
        // the method ends without routing or calling back.
        if (activity instanceof WVProvider) {
            ExtraOpenPhxAppInfo extraOpenPhxAppInfo
                    = ((WVProvider) activity).getExtraOpenPhxAppInfo();

            if (extraOpenPhxAppInfo == null || extraOpenPhxAppInfo.getUserInfo() == null) {
                return;
            }

            // The user info is turned to text and parsed again into a map; a key it lacks ends up
            // as the string "null" below, since String.valueOf on a null object returns "null".
            HashMap<String, Object> userInfo = ApiUtils
                    .genParamsMap(String.valueOf(extraOpenPhxAppInfo.getUserInfo()));

            param.put("myTmail", String.valueOf(userInfo.get("myTmail")));
            param.put("talkerTmail", String.valueOf(userInfo.get("talkerTmail")));

            // On success the route's result is sent to the page as text with code 0.
            AndroidRouter.open("toon", "inputapp", "/request",
                    param).call(new Resolve<Object>() {
                        @Override
                        public void call(Object result) {
                            function.onCallBack(new CallbackObj(0,
                                    "msg-default-success", String.valueOf(result)));
                        }
                    });
        }
    }

}
