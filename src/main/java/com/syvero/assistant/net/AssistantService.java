/*
 * Each post is one Runnable on ThreadPool: it builds a POST, runs it synchronously on the shared
 * client, and parses a 2xx body with AssistantGson. The outcome is then posted as a second
 * Runnable to the main looper. Only a non-null parsed result counts as success. Anything else goes
 * to onFail with the HTTP code and message, or with -1 and the exception text.
 */
package com.syvero.assistant.net;

import android.os.Handler;
import android.os.Looper;

import com.syvero.assistant.entity.NetResultEntity;
import com.syvero.assistant.entity.PostEntity;
import com.syvero.tutils.ThreadPool;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts to the assistant server off the main thread; the reply, read as the entity's type, or the
 * failure goes to its callback on the main thread.
 */
public class AssistantService {

    /**
     * Shared by every post, so connections and threads are reused across requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @SuppressWarnings("unchecked")
    public void post(final PostEntity entity) {
        // The callback is read at once, but the entity's other fields are read later on the pool
        // thread, so the entity must not change after posting.
        final AssistantCallBack callBack = entity.getAssistantCallBack();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                // Gets the response's code and message even on success, but it is delivered only
                // when result stays null, for example when a 200 body parses to null.
                NetResultEntity failure = new NetResultEntity();
                try {
                    Request.Builder request = new Request.Builder().url(entity.getUrl())
                            .post(RequestBody.create(JSON, entity.getContent() == null ? "" : entity.getContent()));
                    if (entity.getHeads() != null) {
                        for (Map.Entry<String, String> head : entity.getHeads().entrySet()) {
                            // header() replaces any earlier value under the same name.
                            request.header(head.getKey(), head.getValue());
                        }
                    }
                    // try-with-resources closes the response and frees its connection, even when
                    // reading or parsing the body throws.
                    try (Response response = CLIENT.newCall(request.build()).execute()) {
                        failure.code = response.code();
                        failure.message = response.message();
                        if (response.isSuccessful()) {
                            // A non-2xx reply leaves result null, so a 404 "Not Found" reaches
                            // onFail with code 404 and that message.
                            result = AssistantGson.fromJson(response.body().string(), entity.getType());
                        }
                    }
                } catch (Exception e) {
                    // A parse error on a 200 reply also lands here, so the real code 200 is
                    // overwritten with -1.
                    failure.code = -1;
                    failure.message = e.getMessage();
                    result = null;
                }
                // An effectively final copy, so the main-thread Runnable can capture it.
                final Object answer = result;
                // With no callback, the reply is dropped after the request runs.
                if (callBack != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (answer != null) {
                                callBack.onSuccess(answer);
                            } else {
                                callBack.onFail(failure);
                            }
                        }
                    });
                }
            }
        });
    }
}
