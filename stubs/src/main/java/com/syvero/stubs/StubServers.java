/*
 * Starts the loopback stand-ins for the app's servers (stubs/) and points HttpDns at each through
 * its "httpdns.<domain>" setting.
 */
package com.syvero.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StubServers {

    private static final Map<String, HttpServer> RUNNING = new HashMap<>();

    private StubServers() {
    }

    /** Starts every server stand-in once. */
    public static synchronized void startAll() throws Exception {
        CardServer.start();
        HomePageServer.start();
        NoticeServer.start();
        LookupServer.start();
        AssistantServer.start();
    }

    /** Serves the domain on a free loopback port and returns its address. */
    public static synchronized String start(String domain, HttpHandler handler) throws Exception {
        HttpServer server = RUNNING.get(domain);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", handler);
            server.start();
            RUNNING.put(domain, server);
        }
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("httpdns." + domain, address);
        return address;
    }

    /** The request body, whole. */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The servers' answer form: {"meta":{"code","message"},"data"}, data left out when null. */
    static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    /** Sends the JSON answer with the status. */
    static void reply(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
