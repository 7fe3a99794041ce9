/*
 * Wraps Gson's adapter for a small data class in CustomGsonRequestBodyConverter, then checks the
 * body's content type and the exact bytes it writes.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.Gson
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class CustomGsonRequestBodyConverterTest {

    private data class Answer(val program: String, val text: String)

    @Test
    fun requestBodyIsCompleteUtf8Json() {
        val gson = Gson()
        val converter = CustomGsonRequestBodyConverter(gson, gson.getAdapter(Answer::class.java))

        /**
         * The umlaut, the ß and the check mark only survive the UTF-8 round trip below if the body
         * is written as UTF-8.
         */
        val body = converter.convert(Answer("42", "Grüße ✓"))

        assertEquals("application/json; charset=UTF-8", body.contentType().toString())
        val buffer = Buffer()
        body.writeTo(buffer)
        assertEquals("{\"program\":\"42\",\"text\":\"Grüße ✓\"}", buffer.readUtf8())
    }
}
