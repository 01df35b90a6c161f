package com.syvero.toongine.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page call's JSON params as a map of org.json values (Integer, String, Boolean, JSONArray ...).
 */
public final class ApiUtils {

    private ApiUtils() {
    }

    /** Bad or empty JSON gives an empty map. */
    public static HashMap<String, Object> genParamsMap(String params) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException | NullPointerException e) {
            // no params
        }
        return map;
    }

    /** Also carries the host Activity under "activity", for the routes the params go to. */
    public static HashMap<String, Object> genParamsMap(Activity activity, String params) {
        HashMap<String, Object> map = genParamsMap(params);
        map.put("activity", activity);
        return map;
    }
}
