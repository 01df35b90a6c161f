package com.syvero.toongine.aewebview.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bridge method's reply to the page: code 0 success, -1 failure, a message and the data.
 */
public class CallbackObj {

    private final int code;
    private final String msg;
    private final String data;

    public CallbackObj(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String toJson() {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
