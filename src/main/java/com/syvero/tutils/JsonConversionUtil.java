package com.syvero.tutils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON to and from beans, through Gson.
 */
public final class JsonConversionUtil {

    private static final Gson GSON = new Gson();

    private JsonConversionUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    public static Map fromJsonMap(String json) {
        return GSON.fromJson(json, Map.class);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
