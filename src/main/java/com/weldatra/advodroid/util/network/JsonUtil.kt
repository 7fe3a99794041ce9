package com.weldatra.advodroid.util.network

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParseException

/**
 * The app's one Gson: objects to JSON text and back (prefs, work data, Room columns, intents).
 */
object JsonUtil {

    private val gson: Gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** A list or array as a JSON array. */
    @JvmStatic
    fun toJsonArray(values: Any?): JsonArray =
        if (values == null) JsonArray() else gson.toJsonTree(values).asJsonArray

    /**
     * Null for null or empty text (or the text "null"); malformed JSON throws
     * JsonSyntaxException.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? =
        if (json.isNullOrEmpty()) null else gson.fromJson(json, clazz)

    /** defaultValue when the text is missing, "null" or not JSON of that class. */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>, defaultValue: T?): T? = try {
        fromJson(json, clazz) ?: defaultValue
    } catch (e: JsonParseException) {
        defaultValue
    } catch (e: IllegalStateException) {
        defaultValue
    }

    @JvmStatic
    fun <T : Any> fromJsonOrDefault(json: String?, clazz: Class<T>, defaultValue: T): T =
        fromJson(json, clazz, defaultValue) ?: defaultValue
}
