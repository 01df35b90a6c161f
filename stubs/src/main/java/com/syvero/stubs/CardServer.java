/*
 * Stand-in for the card server (api.service.example): keeps cards, tags, remarks, default cards,
 * uploaded files, link icons and the card template's field list in memory and answers the card
 * module's calls from them as {"meta": {code, message}, "data": ...}. The signed-in user's own
 * cards are the ones made through /user/createCard.
 */
package com.syvero.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class CardServer implements HttpHandler {

    public static final String DOMAIN = "api.service.example";
    private static final CardServer INSTANCE = new CardServer();

    private final Map<Long, JsonObject> cards = new LinkedHashMap<>();
    private final Set<Long> mine = new LinkedHashSet<>();
    private final Set<Long> tags = new LinkedHashSet<>();
    private final Map<Long, JsonObject> remarks = new HashMap<>();
    private final Map<String, Long> defaults = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonArray fieldList = new JsonArray();
    private JsonArray linkIcons = new JsonArray();
    private String fieldListVersion = "0";
    private long nextCardId = 1000;
    private int version;

    public static CardServer getInstance() {
        return INSTANCE;
    }

    /** Starts the server (once) and points HttpDns at it. */
    public static void start() throws Exception {
        StubServers.start(DOMAIN, INSTANCE);
    }

    /** Empties every store. */
    public synchronized void reset() {
        cards.clear();
        mine.clear();
        tags.clear();
        remarks.clear();
        defaults.clear();
        files.clear();
        fieldList = new JsonArray();
        linkIcons = new JsonArray();
        fieldListVersion = "0";
    }

    /** A card of someone else, as another user made it (JSON of its fields, with cardId). */
    public synchronized void putOtherCard(String cardJson) {
        JsonObject card = JsonParser.parseString(cardJson).getAsJsonObject();
        cards.put(card.get("cardId").getAsLong(), card);
        version++;
    }

    /** The card template's fields (a JSON list) under a new version. */
    public synchronized void setFieldList(String fieldListJson, String newVersion) {
        fieldList = JsonParser.parseString(fieldListJson).getAsJsonArray();
        fieldListVersion = newVersion;
    }

    public synchronized void setLinkIcons(String iconsJson) {
        linkIcons = JsonParser.parseString(iconsJson).getAsJsonArray();
    }

    public synchronized boolean isTagged(long cardId) {
        return tags.contains(cardId);
    }

    public synchronized byte[] getFile(String fileKey) {
        return files.get(fileKey);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = StubServers.read(exchange.getRequestBody());
        JsonObject answer;
        synchronized (this) {
            answer = answer(exchange, body);
        }
        StubServers.reply(exchange, 200, answer);
    }

    private JsonObject answer(HttpExchange exchange, byte[] body) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject in = contentType != null && contentType.startsWith("application/json")
                ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/user/createCard": {
                long cardId = nextCardId++;
                JsonObject card = in.deepCopy();
                card.addProperty("cardId", cardId);
                card.addProperty("id", String.valueOf(cardId));
                card.addProperty("status", 1);
                card.addProperty("createTime", System.currentTimeMillis());
                card.addProperty("updateTime", System.currentTimeMillis());
                card.addProperty("vcardUrl", "http://tcard.example/vcard/" + cardId);
                card.addProperty("titlePinyin", string(card, "title"));
                cards.put(cardId, card);
                mine.add(cardId);
                version++;
                return ok(card);
            }
            case "/user/updateCard": {
                JsonObject card = cards.get(in.get("cardId").getAsLong());
                if (card == null) {
                    return error(1001, "card not found");
                }
                for (Map.Entry<String, JsonElement> field : in.entrySet()) {
                    if (!field.getValue().isJsonNull()) {
                        card.add(field.getKey(), field.getValue());
                    }
                }
                card.addProperty("titlePinyin", string(card, "title"));
                card.addProperty("updateTime", System.currentTimeMillis());
                version++;
                JsonObject out = new JsonObject();
                for (String name : new String[]{"title", "titlePinyin", "vcardUrl", "avatar"}) {
                    out.add(name, card.get(name));
                }
                return ok(out);
            }
            case "/user/deleteCard": {
                long cardId = Long.parseLong(query.get("cardId"));
                if (cards.remove(cardId) == null) {
                    return error(1001, "card not found");
                }
                mine.remove(cardId);
                version++;
                return ok(JsonNull.INSTANCE);
            }
            case "/user/getCardInfoList": {
                JsonArray list = new JsonArray();
                for (Long cardId : mine) {
                    list.add(cards.get(cardId));
                }
                return ok(cardList(list));
            }
            case "/getCardInfoListByTmail": {
                JsonArray list = new JsonArray();
                for (JsonObject card : cards.values()) {
                    if (query.get("tmail") != null && query.get("tmail").equals(string(card, "tmail"))) {
                        list.add(card);
                    }
                }
                return ok(cardList(list));
            }
            case "/user/createRemark":
            case "/user/updateRemark": {
                long cardId = in.get("cardId").getAsLong();
                if (path.equals("/user/updateRemark") && !remarks.containsKey(cardId)) {
                    return error(1002, "remark not found");
                }
                remarks.put(cardId, in.deepCopy());
                return ok(in);
            }
            case "/user/getRemarkById": {
                JsonObject remark = remarks.get(Long.parseLong(query.get("cardId")));
                return ok(remark == null ? JsonNull.INSTANCE : remark);
            }
            case "/user/getVCardFieldList": {
                JsonObject out = new JsonObject();
                out.addProperty("version", fieldListVersion);
                out.add("fieldList", fieldList);
                return ok(out);
            }
            case "/user/fileUpload": {
                String part = new String(body, StandardCharsets.ISO_8859_1);
                int start = part.indexOf("\r\n\r\n") + 4;
                String fileKey = "file-" + (files.size() + 1) + "-" + fileName(body);
                files.put(fileKey, part.substring(start, part.indexOf("\r\n--", start)).getBytes(StandardCharsets.ISO_8859_1));
                return ok(new JsonPrimitive(fileKey));
            }
            case "/user/linkIcons":
                return ok(linkIcons);
            case "/user/tags/save":
            case "/user/tags/delete": {
                long cardId = in.get("cardId").getAsLong();
                if (!cards.containsKey(cardId)) {
                    return error(1001, "card not found");
                }
                if (path.endsWith("save")) {
                    tags.add(cardId);
                } else {
                    tags.remove(cardId);
                }
                return ok(JsonNull.INSTANCE);
            }
            case "/user/setDefaultCard": {
                long cardId = in.get("cardId").getAsLong();
                if (!mine.contains(cardId)) {
                    return error(1001, "card not found");
                }
                defaults.put(string(in, "tmail"), cardId);
                return ok(JsonNull.INSTANCE);
            }
            case "/user/getDefaultCard": {
                JsonArray list = new JsonArray();
                for (JsonElement tmail : in.getAsJsonArray("tmailList")) {
                    Long cardId = defaults.get(tmail.getAsString());
                    if (cardId != null) {
                        JsonObject item = new JsonObject();
                        item.add("tmail", tmail);
                        item.addProperty("cardId", cardId);
                        list.add(item);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("defaultCardInfoList", list);
                return ok(out);
            }
            default:
                return error(404, "no such path " + path);
        }
    }

    private JsonObject cardList(JsonArray list) {
        JsonObject out = new JsonObject();
        out.add("cardInfos", list);
        out.addProperty("version", String.valueOf(version));
        return out;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = meta(0, "success");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        return meta(code, message);
    }

    private static JsonObject meta(int code, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        return answer;
    }

    private static String fileName(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("filename=\"");
        return start < 0 ? "file" : text.substring(start + 10, text.indexOf('"', start + 10));
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}
