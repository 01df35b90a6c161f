/*
 * Starts the loopback stand-ins for the app's servers (stubs/) and points HttpDns at each through
 * its "httpdns.<domain>" setting.
 */
package com.syvero.stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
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
}
