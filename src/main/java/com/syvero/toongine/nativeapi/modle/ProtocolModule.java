/*
 * Exposes a "request" call to web pages over the JS bridge, under the module name "protocol". It
 * reads scheme, domain, path and query from the page's parameter string and opens that route
 * through AndroidRouter. The page gets code 0 with the route's result as a string, or code -1 with
 * fixed failure texts.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syswin.lib.JSMethod;
import com.syswin.lib.JSMoudle;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;

@JSMoudle(name = "protocol")
public class ProtocolModule extends TNModule {
    @JSMethod(alias = "request")
    public void request(Activity activity, String contentString,
                              BridgeWebView webView, ICallBackFunction function) {
        // If prepareCheck reports true, or no callback was passed, the method returns without ever
        // answering the page.
        if (prepareCheck(activity)) {
            return;
        }
        if(function == null) {
            return;
        }

        HashMap<String, Object> contentMap = ApiUtils.genParamsMap(contentString);
        // A key missing from the map yields null, which String.valueOf turns into the text "null".
        String scheme = String.valueOf(contentMap.get("scheme"));
        String domain = String.valueOf(contentMap.get("domain"));
        String path = String.valueOf(contentMap.get("path"));
        String query = String.valueOf(contentMap.get("query"));

        AndroidRouter.open(scheme, domain, path, ApiUtils.genParamsMap(activity, query)).call(
                result -> function.onCallBack(new CallbackObj(0, "msg-default-success", String.valueOf(result))),
                e -> function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure")));
    }

}
