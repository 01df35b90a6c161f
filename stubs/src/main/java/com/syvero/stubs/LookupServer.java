/*
 * Stand-in for the lookup server (api.lookup.example) that lets temails be found by phone number:
 * it keeps each temail's findability, the mobile each temail is bound to and the phone books users
 * uploaded (per mobile and device, with a version and a token for the next incremental upload), and
 * answers the contact module's signed calls (dataSign = MD5 of the fields and the app key) as
 * {"meta": {code, message}, "data": ...}.
 */
package com.syvero.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.syvero.tcontact.enlarge.ContactEnlargeConfigUtils;
import com.syvero.tcontact.enlarge.ContactEnlargeService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class LookupServer implements HttpHandler {

    public static final String DOMAIN = "api.lookup.example";
    public static final int TOKEN_INVALID = 30005;
    private static final LookupServer INSTANCE = new LookupServer();

    private final Map<String, Integer> findable = new HashMap<>();
    private final Map<String, String> temailByMobile = new HashMap<>();
    private final Map<String, JsonObject> books = new HashMap<>();

    public static LookupServer getInstance() {
        return INSTANCE;
    }

    public static void start() throws Exception {
        StubServers.start(DOMAIN, INSTANCE);
    }

    /** Whether the temail can be found: 1 yes, 0 no, null when the server has no record of it. */
    public synchronized Integer getFindable(String temail) {
        return findable.get(temail);
    }

    public synchronized String getTemailByMobile(String mobile) {
        return temailByMobile.get(mobile);
    }

    /** The phone book last uploaded from the mobile (JSON {version, userToken, contacts}), or null. */
    public synchronized JsonObject getBook(String mobile) {
        for (Map.Entry<String, JsonObject> book : books.entrySet()) {
            if (book.getKey().startsWith(mobile + "/")) {
                return book.getValue();
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject in = JsonParser.parseString(new String(StubServers.read(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(), in);
        }
        StubServers.reply(exchange, 200, answer);
    }

    private JsonObject answer(String path, JsonObject in) {
        if (!ContactEnlargeConfigUtils.APPID.equals(string(in, "appId"))) {
            return StubServers.answer(10001, "unknown app", null);
        }
        String temail = string(in, "temail");
        String mobile = string(in, "mobile");
        switch (path) {
            case "/temailStatus":
                if (!signed(in, temail)) {
                    return StubServers.answer(10002, "bad sign", null);
                }
                Integer status = findable.get(temail);
                return StubServers.answer(0, "success", new JsonPrimitive(status == null ? -1 : status));
            case "/updateTmailStatus":
                if (!signed(in, temail + string(in, "searchStatus"))) {
                    return StubServers.answer(10002, "bad sign", null);
                }
                findable.put(temail, in.get("searchStatus").getAsInt());
                return StubServers.answer(0, "success", new JsonPrimitive(true));
            case "/bindTemailMobile":
                if (!signed(in, string(in, "countryCode") + mobile + temail + string(in, "domain") + string(in, "searchStatus"))) {
                    return StubServers.answer(10002, "bad sign", null);
                }
                temailByMobile.put(mobile, temail);
                findable.put(temail, in.get("searchStatus").getAsInt());
                return StubServers.answer(0, "success", new JsonPrimitive(true));
            case "/uploadContact":
                return upload(in, mobile);
            default:
                return StubServers.answer(404, "no such path " + path, null);
        }
    }

    /** A token must be the one last handed to that mobile and device; without one the book starts anew. */
    private JsonObject upload(JsonObject in, String mobile) {
        String deviceId = string(in, "deviceId");
        long version = in.get("version").getAsLong();
        if (!signed(in, string(in, "countryCode") + mobile + deviceId + version)) {
            return StubServers.answer(10002, "bad sign", null);
        }
        String key = mobile + "/" + deviceId;
        JsonObject book = books.get(key);
        String token = string(in, "userToken");
        if (token != null && (book == null || !token.equals(string(book, "userToken")) || version != book.get("version").getAsLong())) {
            return StubServers.answer(TOKEN_INVALID, "user token invalid", null);
        }
        JsonArray contacts = token == null || book == null ? new JsonArray() : book.getAsJsonArray("contacts");
        contacts.addAll(in.getAsJsonArray("contacts"));
        book = new JsonObject();
        book.addProperty("version", version + 1);
        book.addProperty("userToken", UUID.randomUUID().toString());
        book.add("contacts", contacts);
        books.put(key, book);
        JsonArray found = new JsonArray();
        for (JsonElement element : in.getAsJsonArray("contacts")) {
            JsonObject contact = element.getAsJsonObject();
            String temail = temailByMobile.get(string(contact, "mobile"));
            if (temail != null && Integer.valueOf(1).equals(findable.get(temail))) {
                JsonObject match = contact.deepCopy();
                match.addProperty("temail", temail);
                found.add(match);
            }
        }
        JsonObject data = new JsonObject();
        data.add("version", book.get("version"));
        data.add("userToken", book.get("userToken"));
        data.add("temailContact", found);
        return StubServers.answer(0, "success", data);
    }

    private static boolean signed(JsonObject in, String fields) {
        return ContactEnlargeService.encrypt32(fields + ContactEnlargeConfigUtils.KEY).equals(string(in, "dataSign"));
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
