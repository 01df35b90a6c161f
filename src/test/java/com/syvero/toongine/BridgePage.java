/*
 * Plays the page side of the assistant screen's JavaScript bridge. The constructor builds the
 * activity and takes the first fragment's view as the BridgeWebView. send posts a JSON message
 * through the registered JavaScript interface and idles the main looper; reply then parses the
 * last evaluated script. Every call uses callbackId "c1", so reply only ever shows the latest
 * answer.
 */
package com.syvero.toongine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvero.assistant.view.AssistantFragmentActivity;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** What a page does on the bridge of the assistant screen: sends a call, reads the last reply. */
public final class BridgePage {

    public final AssistantFragmentActivity activity;
    public final BridgeWebView web;

    public BridgePage(Intent intent) {
        activity = Robolectric.buildActivity(AssistantFragmentActivity.class, intent).setup().get();
        // The first fragment's root view must be the BridgeWebView, or this cast throws.
        web = (BridgeWebView) activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    public JSONObject send(String group, String module, String method, Object params) throws Exception {
        BridgeWebView.Port port = (BridgeWebView.Port) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_NAME);
        port.postMessage(new JSONObject().put("group", group).put("module", module).put("method", method)
                .put("params", params).put("callbackId", "c1").toString());
        // Idling lets handler work posted by the bridge finish before the reply is read.
        shadowOf(Looper.getMainLooper()).idle();
        return reply();
    }

    /** The last toonBridgeReply("c1", {...}) the page got, or null. */
    public JSONObject reply() throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // For toonBridgeReply("c1", {"code":0}) this keeps the text after the first comma up to
        // the closing parenthesis, {"code":0} with a leading space that JSONObject skips.
        return js == null ? null : new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
    }
}
