/*
 * Serializes a request object to UTF-8 JSON using the Gson TypeAdapter for its type. It writes
 * into an in-memory okio Buffer and returns the bytes as a RequestBody with a JSON content type.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import kotlin.io.use
import kotlin.text.Charsets

internal class CustomGsonRequestBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(BufferedWriter(writer))
        // Closing the JsonWriter flushes the BufferedWriter into the buffer. If the buffer were
        // read before this, bytes still held in the writer would be missing from the body.
        jsonWriter.use {
            adapter.write(jsonWriter, value)
        }
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
