/*
 * Gets a JsonObject response converter from CustomSearchGsonConverterFactory and feeds it raw
 * JSON. Content-channel results must gain a topics array built from their attributes, while other
 * result types are checked for not gaining an extra key.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import retrofit2.Retrofit

class CustomSearchGsonConverterTest {

    private fun convert(json: String): JsonObject {
        // Retrofit is needed only as an argument to the factory; nothing is ever sent to this base
        // URL.
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/").build()
        val converter = CustomSearchGsonConverterFactory.create()
            .responseBodyConverter(JsonObject::class.java, arrayOf(), retrofit)!!
        return converter.convert(json.toResponseBody("application/json".toMediaType())) as JsonObject
    }

    @Test
    fun channelResultsGetTheirAttributesAsTopics() {
        val result = convert("""{"data":[{"type":"content_channel","attributes":{"name":"News"}}]}""")

        val attributes = result.getAsJsonArray("data")[0].asJsonObject.getAsJsonObject("attributes")
        // The channel's name turns up as the first entry of a topics array inside the same
        // attributes object.
        assertEquals("News", attributes.getAsJsonArray("topics")[0].asJsonObject.get("name").asString)
    }

    @Test
    fun otherResultsAreLeftAsTheyCame() {
        val result = convert("""{"data":[{"type":"article","attributes":{"title":"Hello"}}]}""")

        val attributes = result.getAsJsonArray("data")[0].asJsonObject.getAsJsonObject("attributes")
        // The check is that an article result gets no key named after its own type.
        assertFalse(attributes.has("article"))
    }
}
