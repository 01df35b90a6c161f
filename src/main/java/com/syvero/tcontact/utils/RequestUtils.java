/*
 * Each answer's (meta, data) pair passes through check, which throws unless the meta is present
 * with code 0, before the data is converted. requestPost does this inside an Rx map, so the throw
 * reaches subscribers as onError.
 */
package com.syvero.tcontact.utils;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.syvero.tnetwork.ToonService;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tnetwork.response.MetaBean;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * JSON posts to the contact module's servers: an answer whose meta code is not 0 is an RxError of
 * that code; otherwise its data comes out as the type asked for.
 */
public class RequestUtils {

    private static final Gson GSON = new Gson();

    public static <T> Observable<T> requestPost(String host, String path, Map<String, Object> params, final Class<T> cls) {
        return ToonService.getInstance().addPostJsonRequest(host, path, params).map(new Func1<Pair<MetaBean, Object>, T>() {
            @Override
            public T call(Pair<MetaBean, Object> pair) {
                return RequestUtils.<T>convertJsonObject(pair, cls).second;
            }
        });
    }

    public static <T> Pair<MetaBean, T> convertJsonObject(Pair<MetaBean, Object> pair, Type type) {
        check(pair.first);
        Object data = pair.second;
        // Data that is still a JsonElement is parsed into the asked type by the shared Gson;
        // anything else is cast unchecked, so a wrong type shows only where the value is used.
        T value = data instanceof JsonElement ? GSON.<T>fromJson((JsonElement) data, type) : (T) data;
        return new Pair<>(pair.first, value);
    }

    public static <T> Observable<T> convertObservable(Pair<MetaBean, T> pair) {
        check(pair.first);
        // Here check throws straight to the caller, before any Observable exists.
        return Observable.just(pair.second);
    }

    private static void check(MetaBean meta) {
        if (meta == null || meta.getCode() != 0) {
            // A missing meta uses -1 in place of its code.
            throw RxError.create(-1, meta == null ? -1 : meta.getCode());
        }
    }
}
