/*
 * Wraps each notice server endpoint as a JSON POST through ToonService. The shared post() turns
 * the data of the (meta, data) pair into the type the caller asked for with Gson, and pairs it
 * with the meta in a BaseOutput. Requests are only sent when the returned Observable is
 * subscribed. Three of the calls use one body shape, built by conversation(), for an app's
 * messages and read marks. The domain is fixed when Api builds the single instance.
 */
package com.syvero.tnoticebox.io;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.syvero.tnetwork.ToonService;
import com.syvero.tnetwork.response.MetaBean;
import com.syvero.tnoticebox.db.MsgItem;
import com.syvero.tnoticebox.db.SessionItem;
import com.syvero.tnoticebox.io.custom.BaseOutput;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The notice server's calls: the device binding, the user's sessions, an app's messages and read
 * marks. Each is a JSON POST through ToonService, its data read into the type the caller expects.
 */
public class NoticeService {

    /**
     * Gson loses generic parameters at runtime, so the list types are captured through TypeToken
     * subclasses and passed to fromJson.
     */
    private static final Type BOOLEAN = Boolean.class;
    private static final Type SESSIONS = new TypeToken<List<SessionItem>>() {
    }.getType();
    private static final Type MESSAGES = new TypeToken<List<MsgItem>>() {
    }.getType();

    private final String domain;
    private final Gson gson = new Gson();

    /**
     * Package-private constructor: instances come from Api, which passes its domain.
     */
    NoticeService(String domain) {
        this.domain = domain;
    }

    private <T> Observable<BaseOutput<T>> post(String path, Object body, final Type type) {
        return ToonService.getInstance().addPostJsonRequest(domain, path, body)
                .map(new Func1<Pair<MetaBean, Object>, BaseOutput<T>>() {
                    @Override
                    public BaseOutput<T> call(Pair<MetaBean, Object> answer) {
                        // Only a JsonElement is converted. A JSON string arrives from ToonService
                        // as a String and so gives null here, as does missing data. Example: data
                        // true gives Boolean true, and data [{...}] with SESSIONS gives a List of
                        // SessionItem.
                        T data = answer.second instanceof JsonElement ? gson.<T>fromJson((JsonElement) answer.second, type) : null;
                        return new BaseOutput<>(answer.first, data);
                    }
                });
    }

    /**
     * Body shared by pullMessage, loadMoreMessage and markRead. The map is serialized as a JSON
     * object with these four members, indexNo being the message index the server pages or marks
     * from.
     */
    private static Map<String, Object> conversation(String userId, long appId, int toonType, long indexNo) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("appId", appId);
        body.put("toonType", toonType);
        body.put("indexNo", indexNo);
        return body;
    }

    public Observable<BaseOutput<Boolean>> userBind(Map<String, Object> map) {
        // The caller's map is posted as it stands, so its keys are the body's keys.
        return post("/notice/userBind", map, BOOLEAN);
    }

    public Observable<BaseOutput<List<SessionItem>>> getSessionList(String userId, int toonType) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("toonType", toonType);
        return post("/notice/getSessionList", body, SESSIONS);
    }

    /** The app's messages after indexNo (the newest page of them), newest first. */
    public Observable<BaseOutput<List<MsgItem>>> pullMessage(String userId, long appId, int toonType, long indexNo) {
        return post("/notice/pullMessage", conversation(userId, appId, toonType, indexNo), MESSAGES);
    }

    /** A page of the app's messages before indexNo, newest first. */
    public Observable<BaseOutput<List<MsgItem>>> loadMoreMessage(String userId, long appId, int toonType, long indexNo) {
        return post("/notice/loadMoreMessage", conversation(userId, appId, toonType, indexNo), MESSAGES);
    }

    /** Marks the app's messages up to indexNo read. */
    public Observable<BaseOutput<Boolean>> markRead(String userId, long appId, int toonType, long indexNo) {
        return post("/notice/markRead", conversation(userId, appId, toonType, indexNo), BOOLEAN);
    }
}
