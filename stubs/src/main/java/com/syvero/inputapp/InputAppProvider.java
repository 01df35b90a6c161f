/*
 * Stand-in for the chat input apps' module (not in this tree), reached as toon://inputapp: a page's
 * request between two temails is kept as the next item of that chat; the answer is the item as
 * JSON with its number in the chat ("seq").
 */
package com.syvero.inputapp;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RouterModule(scheme = "toon", host = "inputapp")
public class InputAppProvider {

    private static final Map<String, List<JSONObject>> CHATS = new HashMap<>();

    @RouterPath("/request")
    public synchronized String request(String myTmail, String talkerTmail, Object content, String type) throws JSONException {
        if (myTmail == null || talkerTmail == null || "null".equals(myTmail) || "null".equals(talkerTmail)) {
            throw new IllegalArgumentException("no chat");
        }
        String chat = myTmail + "|" + talkerTmail;
        List<JSONObject> items = CHATS.get(chat);
        if (items == null) {
            items = new ArrayList<>();
            CHATS.put(chat, items);
        }
        JSONObject item = new JSONObject().put("myTmail", myTmail).put("talkerTmail", talkerTmail)
                .put("type", type).put("content", content).put("seq", items.size() + 1);
        items.add(item);
        return item.toString();
    }
}
