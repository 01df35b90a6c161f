/*
 * Converts JSON text to beans, lists of beans or a raw Map, and beans back to JSON, all through
 * one shared Gson instance. Every read goes through parse, which turns a parse failure into null.
 */
package com.syvero.tutils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * JSON to and from beans, through Gson. Malformed JSON reads as null.
 */
public final class JsonConversionUtil {

    private static final Gson GSON = new Gson();

    private JsonConversionUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return parse(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        // Builds the runtime type List<type> so that Gson fills the list with instances of that
        // class instead of generic maps.
        return parse(json, TypeToken.getParameterized(List.class, type).getType());
    }

    public static Map fromJsonMap(String json) {
        return parse(json, Map.class);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    private static <T> T parse(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
