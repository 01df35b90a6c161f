/*
 * Bridges calls from a web page in a BridgeWebView to native code, each annotated method being
 * exposed under its alias in the "tcTemail" group's "assistant" module. The invoke method turns a
 * JSON description into an AndroidRouter navigation. The three data methods first fetch the user's
 * tmail list through AssistantModel, then answer the page through the ICallBackFunction with a
 * JSON payload wrapped in a CallbackObj with code 0. Data for update is read from
 * AssistantDBManager, while findAfter and loadBefore share the load helper and differ only in the
 * direction flag they pass.
 */
package com.syvero.assistant.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.assistant.assistant.R;
import com.syvero.assistant.db.AssistantDBManager;
import com.syvero.assistant.interfaces.GetTMailListCallBack;
import com.syvero.assistant.interfaces.ServerUrlCallBack;
import com.syvero.assistant.model.AssistantModel;
import com.syvero.assistant.net.AssistantGson;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.tutils.TAppManager;
import com.syswin.lib.JSMethod;
import com.syswin.lib.JSMoudle;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@JSMoudle(group = "tcTemail", name = "assistant")
public class AssistantJS {

    @JSMethod(alias = "invoke")
    public void openScheme(final Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        // Each part starts empty, so a missing key leaves it empty and the guard at the end skips
        // navigation.
        String scheme = "";
        String domain = "";
        String path = "";
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params);
            if (json.has("scheme")) {
                scheme = json.getString("scheme");
            }
            if (json.has("domain")) {
                domain = json.getString("domain");
            }
            if (json.has("path")) {
                path = json.getString("path");
                // The router takes a path with a leading slash, so "detail" becomes "/detail"; an
                // empty path stays empty and blocks navigation below.
                if (!TextUtils.isEmpty(path) && !path.startsWith("/")) {
                    path = "/" + path;
                }
            }
            if (json.has("query")) {
                // The query value is itself a JSON string, parsed into the route arguments, and
                // the calling activity is added under "activity" for the target route. Without a
                // query key the empty map from above is passed instead.
                map = AssistantGson.fromJson(json.getString("query"), new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    map.put("activity", activity);
                }
            }
        } catch (JSONException e) {
            // A malformed params string is only logged; parts read before the error are kept, and
            // the guard below still decides whether to navigate.
            e.printStackTrace();
        }
        // All three parts must be non-empty, otherwise nothing is opened and no callback is sent
        // to the page.
        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(domain) && !TextUtils.isEmpty(path)) {
            AndroidRouter.open(scheme, domain, path, map).call();
        }
    }

    @JSMethod(alias = "update")
    public void getAssistantData(final Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        // Defaults to 10 records; getInt throws when "size" is missing or not a number, and
        // catching it keeps the default.
        int size = 10;
        try {
            JSONObject json = new JSONObject(params);
            size = json.getInt("size");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final int count = size;
        final AssistantModel assistantModel = new AssistantModel();
        assistantModel.getTMail(new GetTMailListCallBack() {
            @Override
            public void getTmailList(final List<String> tmail) {
                AssistantDBManager assistantDBManager = new AssistantDBManager(TAppManager.getContext());
                // First reply: the records already stored locally for these tmails, so the page
                // can render before the server round trip ends.
                function.onCallBack(new CallbackObj(0, "msg-default-success",
                        AssistantGson.toJson(assistantModel.getDBDataList(assistantDBManager.findCurrent(count,tmail)))));
                // The server list is then refreshed for the same tmails; when it reports back, the
                // same query runs again and the page gets a second reply with the updated records.
                // The size reported by the server is not used here.
                assistantModel.getServerUrlList(tmail, activity.getResources().getString(R.string.assistant_get_tmail_url),
                        new ServerUrlCallBack() {
                    @Override
                    public void serverUrl(int size) {
                        AssistantDBManager assistantDBManager = new AssistantDBManager(TAppManager.getContext());
                        function.onCallBack(new CallbackObj(0, "msg-default-success",
                                AssistantGson.toJson(assistantModel.getDBDataList(assistantDBManager.findCurrent(count,tmail)))));
                    }
                });
            }
        });
    }

    @JSMethod(alias = "findAfter")
    public void loadAfter(final Activity activity, final String params, BridgeWebView webView, final ICallBackFunction function) {
        AssistantModel assistantModel = new AssistantModel();
        assistantModel.getTMail(new GetTMailListCallBack() {
            @Override
            public void getTmailList(List<String> tmail) {
                // Flag 0 selects the after direction; loadBefore passes 1 into the same helper.
                load(params, function, 0, tmail);
            }
        });
    }
    @JSMethod(alias = "loadBefore")
    public void loadBefore(Activity activity, final String params, BridgeWebView webView, final ICallBackFunction function) {
        AssistantModel assistantModel = new AssistantModel();
        assistantModel.getTMail(new GetTMailListCallBack() {
            @Override
            public void getTmailList(List<String> tmail) {
                load(params, function, 1, tmail);
            }
        });
    }

    /**
     * Hands the page's raw params, the direction flag and the tmail list to
     * AssistantModel.getDBData and returns its JSON unchanged as a success reply.
     */
    private void load(final String params, final ICallBackFunction function, int type, List<String> tmail) {
        String dataJson = new AssistantModel().getDBData(params, type, tmail);
        function.onCallBack(new CallbackObj(0, "msg-default-success", dataJson));
    }
}
