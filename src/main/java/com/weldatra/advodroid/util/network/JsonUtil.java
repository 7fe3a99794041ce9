package com.weldatra.advodroid.util.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * The app's one Gson: objects to JSON text and back (preferences, work data, Room columns,
 * intents).
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** A list or array as a JSON array. */
    public static JsonArray toJsonArray(Object values) {
        return values == null ? new JsonArray() : GSON.toJsonTree(values).getAsJsonArray();
    }

    /**
     * Null for null or empty text (or the text "null"); malformed JSON throws
     * JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    /**
     * For generic types (a TypeToken's type); the caller casts the result. Null for null or empty
     * text.
     */
    public static Object fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    /** defaultValue when the text is missing, "null" or not JSON of that class. */
    public static <T> T fromJson(String json, Class<T> clazz, T defaultValue) {
        try {
            T value = fromJson(json, clazz);
            return value != null ? value : defaultValue;
        } catch (JsonParseException | IllegalStateException e) {
            return defaultValue;
        }
    }

    public static <T> T fromJsonOrDefault(String json, Class<T> clazz, T defaultValue) {
        return fromJson(json, clazz, defaultValue);
    }
}
