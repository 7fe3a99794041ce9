/*
 * Builds ContentApiService on Retrofit with Gson and ResultCallAdapterFactory, so its calls give a
 * Result instead of throwing. The client's interceptor answers every request itself with a fixed
 * status and body. A 200 must give a success holding the parsed URL; a 422 must give a failure
 * wrapping ApiHttpException with that status and the first server error's message.
 */
package com.weldatra.advodroid.api.retrofit

import com.weldatra.advodroid.api.model.VideoUploadUrlResponse
import com.weldatra.advodroid.api.retrofit.exception.ApiHttpException
import com.weldatra.advodroid.api.retrofit.exception.ResultCallAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ResultCallTest {

    /** Answers every request with [code] and [body], without a network. */
    private fun service(code: Int, body: String): ContentApiService {
        // The interceptor never calls chain.proceed, so no request leaves the process; every call
        // gets this code and body.
        val client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("status $code")
                .body(body.toResponseBody("application/json".toMediaType()))
                .build()
        }).build()
        // The base URL only has to be valid for Retrofit; it is never reached.
        return Retrofit.Builder()
            .baseUrl("http://localhost/api/v2/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .client(client)
            .build()
            .create(ContentApiService::class.java)
    }

    @Test
    fun aSuccessfulAnswerIsASuccess() = runBlocking {
        // getOrThrow would throw, and so fail the test, if the Result were a failure.
        val result = service(200, """{"url":"https://uploads.example/v.mp4"}""").fetchVideoUploadUrl("v.mp4", "7")

        assertEquals("https://uploads.example/v.mp4", result.getOrThrow().url)
    }

    @Test
    fun anErrorAnswerIsAFailureWithTheServerMessage() = runBlocking {
        val result: Result<VideoUploadUrlResponse> =
            service(422, """{"errors":[{"code":"1","message":"File type not allowed"}]}""").fetchVideoUploadUrl("v.exe", "7")

        // The failure is read with exceptionOrNull, so a success here would make the type check
        // fail.
        val error = result.exceptionOrNull()
        assertTrue(error is ApiHttpException)
        assertEquals(422, (error as ApiHttpException).statusCode)
        // The exception's message is the error's message from the body, not the HTTP status line
        // "status 422".
        assertEquals("File type not allowed", error.message)
    }
}
