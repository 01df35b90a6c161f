/*
 * Stand-in for the assistant server (api.assistant.example): keeps the messages sent to each temail
 * in memory; POST /obtain/tmail/ {"limit":n,"msgTo":[temails]} answers, for each temail asked,
 * {"msgList":[the newest n messages, oldest first]}.
 */
package com.syvero.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AssistantServer implements HttpHandler {

    public static final String DOMAIN = "api.assistant.example";
    private static final AssistantServer INSTANCE = new AssistantServer();

    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private long nextId = 1;

    public static AssistantServer getInstance() {
        return INSTANCE;
    }

    public static void start() throws Exception {
        StubServers.start(DOMAIN, INSTANCE);
    }

    public synchronized void reset() {
        messages.clear();
    }

    /** A message from the assistant to the temail, sent at sendTime (ms); returns its msgId. */
    public synchronized String send(String msgTo, String content, long sendTime) {
        JsonObject message = new JsonObject();
        String msgId = "m" + nextId++;
        message.addProperty("msgId", msgId);
        message.addProperty("msgFrom", "assistant@" + DOMAIN);
        message.addProperty("msgTo", msgTo);
        message.addProperty("msgType", 1);
        message.addProperty("content", content);
        message.addProperty("sendTime", sendTime);
        List<JsonObject> list = messages.get(msgTo);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(msgTo, list);
        }
        list.add(message);
        return msgId;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !"/obtain/tmail/".equals(exchange.getRequestURI().getPath())) {
                status = 404;
                body = "{}";
            } else {
                body = answer(JsonParser.parseString(new String(StubServers.read(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject()).toString();
            }
        } catch (RuntimeException e) {
            status = 400;
            body = "{}";
        }
        StubServers.reply(exchange, status, JsonParser.parseString(body));
    }

    private synchronized JsonArray answer(JsonObject request) {
        int limit = request.get("limit").getAsInt();
        JsonArray result = new JsonArray();
        for (JsonElement to : request.getAsJsonArray("msgTo")) {
            List<JsonObject> list = messages.get(to.getAsString());
            JsonArray msgList = new JsonArray();
            if (list != null) {
                for (JsonObject message : list.subList(Math.max(0, list.size() - limit), list.size())) {
                    msgList.add(message);
                }
            }
            JsonObject out = new JsonObject();
            out.add("msgList", msgList);
            result.add(out);
        }
        return result;
    }
}
