/*
 * Plugs the custom converters into Retrofit. Request bodies are serialized through
 * CustomGsonRequestBodyConverter using Gson's adapter for the parameter type. Response bodies are
 * decoded through CustomGsonResponseBodyConverter. Both methods return a converter for every type
 * and never return null, so Retrofit never consults a converter factory registered after this one.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * The constructor is private, so instances come only from create, which falls back to a new
 * default Gson.
 */
class CustomSearchGsonConverterFactory private constructor(private val gson: Gson) :
    Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Gson looks up the adapter for this exact type and throws if it cannot build one. That
        // means an unsupported body type fails when Retrofit builds the method, not when the call
        // runs.
        val adapter = gson.getAdapter(
            TypeToken.get(
                type
            )
        )
        return CustomGsonRequestBodyConverter(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val adapter = gson.getAdapter(
            TypeToken.get(
                type
            )
        )
        return CustomGsonResponseBodyConverter<Any>(gson, type)
    }

    companion object {

        /**
         * Create an instance using [gson] for conversion, or a default [Gson] instance if none is
         * given. Encoding to JSON will use UTF-8.
         */
        fun create(gson: Gson = Gson()): CustomSearchGsonConverterFactory {
            return CustomSearchGsonConverterFactory(
                gson
            )
        }
    }
}
