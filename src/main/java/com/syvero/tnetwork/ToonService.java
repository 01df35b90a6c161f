/*
 * Sends JSON GET and POST requests to the address HttpDns gives for a domain, and turns each
 * answer into a (meta, data) pair. Both public entry points build an OkHttp request builder and
 * hand it to request(). request() signs the builder through InitService and wraps the blocking
 * call in an Observable. UploadService in the same package also uses request(), so signing and
 * answer parsing work the same for uploads. One OkHttpClient is shared by every call made through
 * the singleton.
 */
package com.syvero.tnetwork;

import android.support.v4.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.tdns.HttpDns;
import com.syvero.tnetwork.response.MetaBean;
import com.syvero.tutils.JsonConversionUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * JSON requests to the app's servers. A domain is resolved through HttpDns; each answer is
 * {"meta": {code, message}, "data": ...} and comes out as (meta, data), where data is a String for
 * a JSON string and otherwise an element whose toString() is its JSON. The request runs when the
 * Observable is subscribed; a failed connection or an HTTP error status is an error.
 */
public class ToonService {

    /**
     * Content type of every POST body built here: JSON text in UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final ToonService INSTANCE = new ToonService();

    /**
     * A single client, so all requests share OkHttp's connection pool and dispatcher.
     */
    final OkHttpClient client = new OkHttpClient();

    public static ToonService getInstance() {
        return INSTANCE;
    }

    public Observable<Pair<MetaBean, Object>> addGetStringRequest(String domain, String path, Object params) {
        // The address from HttpDns and the path are joined as plain text, so together they must
        // form a full http or https URL, since HttpUrl.parse gives null for anything else.
        HttpUrl.Builder url = HttpUrl.parse(HttpDns.firstIp(domain) + path).newBuilder();
        if (params != null) {
            // params go through JSON first, so they must serialize to a JSON object, and each
            // top-level member becomes one query parameter; getAsJsonObject throws for an array or
            // a primitive.
            JsonObject fields = JsonParser.parseString(JsonConversionUtil.toJson(params)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                JsonElement value = field.getValue();
                // Primitives give their bare text and anything else its JSON:
                // {"page":2,"tags":["a"]} becomes page=2 and tags=["a"], and a JSON null gives the
                // text null.
                url.addQueryParameter(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return request(new Request.Builder().url(url.build()).get());
    }

    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(String domain, String path, Object body) {
        return addPostJsonRequestWithHeader(domain, path, body, null);
    }

    public Observable<Pair<MetaBean, Object>> addPostJsonRequestWithHeader(String domain, String path, Object body,
                                                                       Map<String, String> headers) {
        // A null body still sends a JSON object, the text {}.
        Request.Builder request = new Request.Builder().url(HttpDns.firstIp(domain) + path)
                .post(RequestBody.create(JSON, body == null ? "{}" : JsonConversionUtil.toJson(body)));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any value already set under the same name instead of adding a
                // second one.
                request.header(header.getKey(), header.getValue());
            }
        }
        return request(request);
    }

    Observable<Pair<MetaBean, Object>> request(final Request.Builder request) {
        // Signing happens here, when the Observable is made and not when it is subscribed; every
        // subscription builds its request from this same signed builder.
        InitService.getInstance().sign(request);
        return Observable.fromCallable(new Callable<Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call() throws Exception {
                // execute() blocks on whatever thread subscribes, and try-with-resources closes
                // the response and its body on every path.
                try (Response response = client.newCall(request.build()).execute()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException naming the code and the URL, for
                        // example HTTP 500 followed by the URL, which fromCallable delivers as
                        // onError.
                        throw new IOException("HTTP " + response.code() + " " + response.request().url());
                    }
                    JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // The answer must have a meta member, since toString() is called on it
                    // directly.
                    MetaBean meta = JsonConversionUtil.fromJson(answer.get("meta").toString(), MetaBean.class);
                    JsonElement data = answer.get("data");
                    // A missing or JSON-null data gives null, "ok" gives the String ok, and 5,
                    // true or an object stay as a JsonElement.
                    Object second = data == null || data.isJsonNull() ? null
                            : data.isJsonPrimitive() && data.getAsJsonPrimitive().isString() ? data.getAsString() : data;
                    return new Pair<>(meta, second);
                }
            }
        });
    }
}
