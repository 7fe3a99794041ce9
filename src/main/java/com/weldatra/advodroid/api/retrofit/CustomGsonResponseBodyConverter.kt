/*
 * Reads a whole response body into a Gson JsonObject tree, rewrites list items of certain types,
 * and then maps the tree to the requested type with Gson. When "data" is a non-empty array whose
 * first item's "type" appears in multipleAttributes, every item gets a one-element array holding
 * its attributes object. That array is added to the attributes object under a key chosen from the
 * type. Any other body is mapped unchanged. The response stream is closed once conversion ends,
 * whether it succeeds or throws.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody
import retrofit2.Converter
import java.lang.reflect.Type

internal class CustomGsonResponseBodyConverter<T>(
    private val gson: Gson,
    private val type: Type
) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T {
        val jsonReader = gson.newJsonReader(value.charStream())
        return value.use {
            val jsonObject = gson.fromJson<JsonObject>(jsonReader, JsonObject::class.java)
            if (jsonObject.has(DATA) && jsonObject[DATA].isJsonArray) {
                val jsonArray = jsonObject.getAsJsonArray(DATA)
                if (jsonArray != null && jsonArray.isJsonArray) {
                    if (jsonArray.size() > 0) {
                        val attributesType =
                            jsonArray.get(0).asJsonObject.get(TYPE)?.asString
                        if (attributesType != null && multipleAttributes.contains(
                                attributesType
                            )
                        ) {
                            for (i in 0 until jsonArray.size()) {
                                val item =
                                    jsonArray.get(i)
                                val attributesObj: JsonObject? =
                                    item.asJsonObject.getAsJsonObject(ATTRIBUTES)
                                // Items whose "attributes" field is absent are skipped. Any item
                                // that is not a JSON object makes asJsonObject throw.
                                if (attributesObj != null) {
                                    val array = JsonArray()
                                    array.add(attributesObj)
                                    when {
                                        // For example, type "content_channel" makes each item's
                                        // attributes gain "topics": [attributes]. Type
                                        // "content_attachment" adds the same array under
                                        // "attachments".
                                        attributesType.equals(
                                            CONTENT_CHANNEL,
                                            ignoreCase = true
                                        ) -> {
                                            // For array type
                                            attributesObj.add(TOPICS, array)
                                        }
                                        attributesType.equals(
                                            CONTENT_ATTACHMENT,
                                            ignoreCase = true
                                        ) -> {
                                            attributesObj.add(ATTACHMENTS, array)
                                        }
                                        // Both document search item types store the array under
                                        // "documents". Any other listed type, such as "people",
                                        // uses the type string itself as the key.
                                        attributesType.equals(DOCUMENT_REPO_SEARCH_AUTH_ITEM, true) || attributesType.equals(
                                            DOCUMENT_REPO_SEARCH_RESULT_ITEM,
                                            true
                                        ) -> {
                                            attributesObj.add(DOCUMENTS, array)
                                        }
                                        else -> {
                                            // Store the attributes under the item type's own key
                                            attributesObj.add(attributesType, array)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val result = gson.fromJson<T>(jsonObject, type)
            // This check makes parsing fail with JsonIOException if any token is left in the
            // stream after the top-level object.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            result
        }
    }

    companion object {
        private const val DATA = "data"
        private const val ATTRIBUTES = "attributes"
        private const val TYPE = "type"
        private const val TOPICS = "topics"
        private const val PEOPLE = "people"
        private const val SHORTCUT = "shortcut"
        private const val CONTENT_ATTACHMENT = "content_attachment"
        private const val CONTENT_CHANNEL = "content_channel"
        private const val ATTACHMENTS = "attachments"
        private const val DOCUMENT_REPO_SEARCH_AUTH_ITEM = "document_repo_search_auth_item"
        private const val DOCUMENT_REPO_SEARCH_RESULT_ITEM = "document_repo_search_result_item"
        private const val DOCUMENTS = "documents"
        private const val ATTACHMENT = "attachment"

        /**
         * This list holds the item types that trigger the rewrite. The contains check is
         * case-sensitive, so "Content_Channel" is left untouched even though the branches above
         * compare while ignoring case.
         */
        private val multipleAttributes = listOf(
            TOPICS,
            PEOPLE,
            SHORTCUT,
            CONTENT_CHANNEL,
            ATTACHMENT,
            CONTENT_ATTACHMENT,
            DOCUMENT_REPO_SEARCH_RESULT_ITEM,
            DOCUMENT_REPO_SEARCH_AUTH_ITEM
        )
    }
}
