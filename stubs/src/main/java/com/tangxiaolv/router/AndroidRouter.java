/*
 * Stand-in for the router library (the library is not served): opens scheme://host/path routes
 * answered by @RouterModule classes, with parameters by name from a map or the URL's query.
 */
package com.tangxiaolv.router;

import android.net.Uri;

import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public final class AndroidRouter {

    private AndroidRouter() {
    }

    public static <T> CPromise<T> open(String scheme, String host, String path) {
        return open(scheme, host, path, new HashMap<String, Object>());
    }

    public static <T> CPromise<T> open(String scheme, String host, String path, Map<String, ?> params) {
        Map<String, Object> copy = new HashMap<>();
        if (params != null) {
            copy.putAll(params);
        }
        return new CPromise<>(scheme, host, path, copy);
    }

    /** params as a JSON object text; anything else opens with no params. */
    public static <T> CPromise<T> open(String scheme, String host, String path, String params) {
        Map<String, Object> map = new HashMap<>();
        try {
            org.json.JSONObject json = new org.json.JSONObject(params);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (org.json.JSONException | NullPointerException e) {
            map.clear();
        }
        return open(scheme, host, path, map);
    }

    public static <T> CPromise<T> open(String url) {
        return open(url, null);
    }

    public static <T> CPromise<T> open(String url, Map<String, ?> params) {
        Uri uri = Uri.parse(url);
        Map<String, Object> all = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            all.put(name, uri.getQueryParameter(name));
        }
        // a JSON object after "?params=" gives the route's parameters by name
        Object json = all.get("params");
        if (json instanceof String && ((String) json).startsWith("{")) {
            all.putAll(com.syvero.tutils.JsonConversionUtil.fromJsonMap((String) json));
        }
        if (params != null) {
            all.putAll(params);
        }
        return open(uri.getScheme(), uri.getHost(), uri.getPath(), all);
    }
}
