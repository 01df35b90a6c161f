/*
 * Stand-in for the notice server (api.notice.example): keeps device bindings, each user's notice
 * apps with their messages, and read marks in memory, and answers the notice box's calls from
 * them as {"meta": {code, message}, "data": ...}. Apps send messages through send().
 */
package com.syvero.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NoticeServer implements HttpHandler {

    public static final String DOMAIN = "api.notice.example";
    private static final int PAGE = 20;
    private static final NoticeServer INSTANCE = new NoticeServer();

    private final Map<String, JsonObject> bindings = new HashMap<>();
    /** "userId/appId" -> the app's session: appId, appTitle, readIndex and its messages by index. */
    private final Map<String, JsonObject> apps = new LinkedHashMap<>();
    private long nextIndex = 1;

    public static NoticeServer getInstance() {
        return INSTANCE;
    }

    /** Starts the server (once) and points HttpDns at it. */
    public static void start() throws Exception {
        StubServers.start(DOMAIN, INSTANCE);
    }

    public synchronized void reset() {
        bindings.clear();
        apps.clear();
    }

    /** The last binding sent for the user, or null. */
    public synchronized JsonObject getBinding(String userId) {
        return bindings.get(userId);
    }

    /** An app sends the user a message; a message id sent again replaces that message under a new index. */
    public synchronized long send(String userId, long appId, String appTitle, String msgId, String title) {
        JsonObject app = app(userId, appId);
        app.addProperty("appTitle", appTitle);
        JsonArray msgs = app.getAsJsonArray("msgs");
        for (Iterator<JsonElement> it = msgs.iterator(); it.hasNext(); ) {
            if (msgId.equals(it.next().getAsJsonObject().get("msgId").getAsString())) {
                it.remove();
            }
        }
        JsonObject body = new JsonObject();
        body.add("title", new JsonObject());
        body.getAsJsonObject("title").addProperty("text", title);
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", msgId);
        msg.addProperty("appId", appId);
        msg.addProperty("indexNo", nextIndex++);
        msg.addProperty("sendTime", System.currentTimeMillis());
        msg.addProperty("content", body.toString());
        msgs.add(msg);
        return msg.get("indexNo").getAsLong();
    }

    public synchronized long getReadIndex(String userId, long appId) {
        return app(userId, appId).get("readIndex").getAsLong();
    }

    private JsonObject app(String userId, long appId) {
        JsonObject app = apps.get(userId + "/" + appId);
        if (app == null) {
            app = new JsonObject();
            app.addProperty("appId", appId);
            app.addProperty("readIndex", 0);
            app.add("msgs", new JsonArray());
            apps.put(userId + "/" + appId, app);
        }
        return app;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = StubServers.read(exchange.getRequestBody());
        JsonObject answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(),
                    JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        StubServers.reply(exchange, 200, answer);
    }

    private JsonObject answer(String path, JsonObject in) {
        String userId = in.has("userId") && !in.get("userId").isJsonNull() ? in.get("userId").getAsString() : "";
        if (path.equals("/notice/userBind")) {
            if (userId.isEmpty() || !in.has("pushId")) {
                return StubServers.answer(1001, "userId and pushId are required", null);
            }
            bindings.put(userId, in);
            return StubServers.answer(0, "success", new JsonPrimitive(true));
        }
        if (!bindings.containsKey(userId)) {
            return StubServers.answer(1002, "user not bound", null);
        }
        if (path.equals("/notice/getSessionList")) {
            JsonArray sessions = new JsonArray();
            for (Map.Entry<String, JsonObject> entry : apps.entrySet()) {
                JsonObject app = entry.getValue();
                JsonArray msgs = app.getAsJsonArray("msgs");
                if (entry.getKey().startsWith(userId + "/") && msgs.size() > 0) {
                    JsonObject last = msgs.get(msgs.size() - 1).getAsJsonObject();
                    int unread = 0;
                    for (JsonElement msg : msgs) {
                        unread += msg.getAsJsonObject().get("indexNo").getAsLong() > app.get("readIndex").getAsLong() ? 1 : 0;
                    }
                    JsonObject session = new JsonObject();
                    session.add("appId", app.get("appId"));
                    session.add("appTitle", app.get("appTitle"));
                    session.addProperty("unReadCount", unread);
                    session.add("lastIndexNo", last.get("indexNo"));
                    session.add("lastSendTime", last.get("sendTime"));
                    sessions.add(session);
                }
            }
            return StubServers.answer(0, "success", sessions);
        }
        JsonObject app = app(userId, in.get("appId").getAsLong());
        long indexNo = in.get("indexNo").getAsLong();
        switch (path) {
            case "/notice/markRead":
                app.addProperty("readIndex", Math.max(indexNo, app.get("readIndex").getAsLong()));
                return StubServers.answer(0, "success", new JsonPrimitive(true));
            case "/notice/pullMessage":
            case "/notice/loadMoreMessage": {
                boolean newer = path.equals("/notice/pullMessage");
                JsonArray page = new JsonArray();
                JsonArray msgs = app.getAsJsonArray("msgs");
                for (int i = msgs.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                    long index = msgs.get(i).getAsJsonObject().get("indexNo").getAsLong();
                    if (newer ? index > indexNo : index < indexNo) {
                        page.add(msgs.get(i));
                    }
                }
                return StubServers.answer(0, "success", page);
            }
            default:
                return StubServers.answer(404, "no such call " + path, null);
        }
    }
}
