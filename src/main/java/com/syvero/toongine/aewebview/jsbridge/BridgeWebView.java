/*
 * Turns JSON messages from the page into reflective calls on generated Mirror_ classes and returns
 * their results to the page as script calls. Port.postMessage moves each message to the UI thread.
 * handleMessage then resolves and caches the mirror, wraps the params with a reply callback and
 * invokes the named method. reply turns a CallbackObj into a toonBridgeReply script, and a failure
 * at any step becomes a code -1 reply.
 */
package com.syvero.toongine.aewebview.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.nativeapi.factory.ParamsWrapper;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A WebView whose page calls native modules. The page sends
 * toonBridge.postMessage('{"group":..,"module":..,"method":..,"params":{..},"callbackId":..}');
 * the bridge runs Mirror_&lt;group_&gt;&lt;module&gt;_.invoke(method, ..) on the UI thread and
 * answers by calling the page's toonBridgeReply(callbackId, {"code":..,"msg":..,"data":..}).
 */
public class BridgeWebView extends WebView {

    public static final String JS_NAME = "toonBridge";
    private static final String MIRROR = "com.syvero.toongine.nativeapi.factory.Mirror_";

    /**
     * Mirror instances cached by class-name suffix; this map is read and written only in
     * handleMessage, which runs on the UI thread, so all access happens on one thread.
     */
    private final Map<String, Object> mirrors = new HashMap<>();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Port(), JS_NAME);
    }

    /** The object the page sees as toonBridge. */
    public class Port {
        @JavascriptInterface
        public void postMessage(final String message) {
            // JavascriptInterface methods are called on a WebView background thread, so the
            // message is posted to the UI thread before any mirror or view work.
            post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(message);
                }
            });
        }
    }

    private void handleMessage(String message) {
        // Stays empty if parsing fails before the id is read, so that failure reply goes to
        // callbackId "".
        String callbackId = "";
        try {
            JSONObject json = new JSONObject(message);
            callbackId = json.optString("callbackId");
            String group = json.optString("group");
            // For example, group "common" and module "media" give "common_media_" and the class
            // Mirror_common_media_; an empty group gives just "media_".
            String name = (group.isEmpty() ? "" : group + "_") + json.getString("module") + "_";
            Object mirror = mirrors.get(name);
            if (mirror == null) {
                mirror = Class.forName(MIRROR + name).newInstance();
                mirrors.put(name, mirror);
            }
            Object params = json.opt("params");
            final String id = callbackId;
            ParamsWrapper wrapper = new ParamsWrapper(activity(), params == null ? "{}" : params.toString(), this,
                    new ICallBackFunction() {
                        @Override
                        public void onCallBack(CallbackObj reply) {
                            reply(id, reply);
                        }
                    });
            mirror.getClass().getMethod("invoke", String.class, ParamsWrapper.class)
                    .invoke(mirror, json.getString("method"), wrapper);
        } catch (Exception e) {
            Throwable cause = e;
            while (cause instanceof InvocationTargetException && cause.getCause() != null) {
                cause = cause.getCause();
            }
            // Reflective calls wrap a thrown exception in InvocationTargetException, so the chain
            // is unwrapped to report the mirror's own message; a null message becomes the text
            // "null".
            reply(callbackId, new CallbackObj(-1, "msg-default-failure", String.valueOf(cause.getMessage())));
        }
    }

    private Activity activity() {
        Context context = getContext();
        // Walks the ContextWrapper base contexts until an Activity appears, and yields null when
        // the chain ends without one.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void reply(String callbackId, CallbackObj reply) {
        final String script = "toonBridgeReply(" + JSONObject.quote(callbackId) + "," + reply.toJson() + ")";
        // A mirror may answer from any thread, but evaluateJavascript must run on the UI thread,
        // so replies made off the main thread are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
