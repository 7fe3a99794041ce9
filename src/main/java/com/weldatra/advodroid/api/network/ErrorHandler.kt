package com.weldatra.advodroid.api.network

import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.retrofit.exception.ApiHttpException
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Turns any failure into an ApiErrorResponse whose code tells the screens what to show:
 * [NO_CONNECTION] (1000) when offline, [TIMEOUT] (1001) for timeouts and other network failures,
 * [API_ERROR] (1002) for an error the API returned. 401 and 403 keep their HTTP status, as the
 * session handling depends on them.
 */
@Singleton
class ErrorHandler @Inject constructor() {

    fun handleError(throwable: Throwable?, consumer: Consumer<ApiErrorResponse>) {
        consumer.accept(toErrorResponse(throwable))
    }

    fun handle(throwable: Throwable?, consumer: Consumer<ApiErrorResponse>) {
        handleError(throwable, consumer)
    }

    fun handleErrorResponse(response: ApiErrorResponse, consumer: Consumer<ApiErrorResponse>) {
        consumer.accept(classify(response))
    }

    fun toErrorResponse(throwable: Throwable?): ApiErrorResponse = when (throwable) {
        is ApiErrorResponse -> classify(throwable)
        // The body of an ApiHttpException was already read into its message.
        is ApiHttpException -> fromHttp(throwable.message, throwable.statusCode)
        is HttpException -> fromHttp(runCatching { throwable.response()?.errorBody()?.string() }.getOrNull() ?: throwable.message(), throwable.code())
        is NoConnectivityException, is UnknownHostException, is ConnectException ->
            ApiErrorResponse(throwable.message, NO_CONNECTION)
        is SocketTimeoutException, is IOException -> ApiErrorResponse(throwable.message, TIMEOUT)
        else -> ApiErrorResponse(throwable?.message, TIMEOUT)
    }

    private fun classify(response: ApiErrorResponse): ApiErrorResponse {
        val code = response.statusCode
        if (code == NO_CONNECTION || code == TIMEOUT || code == API_ERROR) return response
        // A code of 0 means no HTTP answer was received.
        if (code == 0) {
            return ApiErrorResponse(response.message, TIMEOUT).also { it.setErrors(response.errors) }
        }
        return fromHttp(response.message, code).also { if (!it.hasErrors()) it.setErrors(response.errors) }
    }

    private fun fromHttp(body: String?, httpCode: Int): ApiErrorResponse =
        if (httpCode == 401 || httpCode == 403) ApiErrorResponse(body, httpCode)
        else ApiErrorResponse(body, API_ERROR)

    companion object {
        const val NO_CONNECTION = 1000
        const val TIMEOUT = 1001
        const val API_ERROR = 1002
    }
}
