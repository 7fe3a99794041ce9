/*
 * Feeds throwables to ErrorHandler.handleError and checks the code of the ApiErrorResponse it
 * hands back: no-connection, timeout, a 422 API error that keeps the server's messages, and a 401
 * that keeps its status.
 */
package com.weldatra.advodroid.api.network

import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.SocketTimeoutException

class ErrorHandlerTest {

    private val handler = ErrorHandler()

    /**
     * handleError reports through a callback. If the callback did not run before handleError
     * returned, the !! fails the test.
     */
    private fun handled(throwable: Throwable): ApiErrorResponse {
        var result: ApiErrorResponse? = null
        handler.handleError(throwable) { result = it }
        return result!!
    }

    @Test
    fun offlineIsNoConnection() {
        assertEquals(ErrorHandler.NO_CONNECTION, handled(NoConnectivityException()).code)
    }

    @Test
    fun timeoutIsRetryable() {
        assertEquals(ErrorHandler.TIMEOUT, handled(SocketTimeoutException()).code)
    }

    @Test
    fun anApiErrorKeepsTheServerErrors() {
        val error = handled(ApiErrorResponse("""{"errors":[{"code":"1","message":"Email is invalid"}]}""", 422))

        assertEquals(ErrorHandler.API_ERROR, error.code)
        assertEquals("Email is invalid", error.errors[0].message)
    }

    @Test
    fun unauthorizedKeepsItsStatus() {
        // An empty body with 401 gives code 401 itself, not API_ERROR.
        assertEquals(401, handled(ApiErrorResponse("", 401)).code)
    }
}
