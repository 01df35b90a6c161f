/*
 * Stand-in for the home-page server (api.homepage.example): holds the home page's groups in memory
 * (none until someone puts them) and answers GET /homepage/getFirstPage with them as
 * {"meta": {code, message}, "data": [groups]}.
 */
package com.syvero.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public final class HomePageServer implements HttpHandler {

    public static final String DOMAIN = "api.homepage.example";
    private static final HomePageServer INSTANCE = new HomePageServer();

    private JsonArray groups = new JsonArray();

    public static HomePageServer getInstance() {
        return INSTANCE;
    }

    public static void start() throws Exception {
        StubServers.start(DOMAIN, INSTANCE);
    }

    /** The groups the home page shows from now on (a JSON list of groups). */
    public synchronized void setGroups(String groupsJson) {
        groups = JsonParser.parseString(groupsJson).getAsJsonArray();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        boolean known = "/homepage/getFirstPage".equals(exchange.getRequestURI().getPath());
        JsonObject answer;
        synchronized (this) {
            answer = StubServers.answer(known ? 0 : 404, known ? "success" : "unknown path", known ? groups.deepCopy() : null);
        }
        StubServers.reply(exchange, known ? 200 : 404, answer);
    }
}
