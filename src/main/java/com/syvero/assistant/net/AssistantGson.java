/*
 * Shares one Gson instance for the assistant's JSON, and because Gson is thread-safe,
 * AssistantService's pool threads can use it at the same time.
 */
package com.syvero.assistant.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class AssistantGson {

    private static final Gson GSON = new Gson();

    private AssistantGson() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
