package com.weldatra.advodroid.api.retrofit.exception

import com.google.gson.Gson
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import retrofit2.Response

/**
 * An HTTP error taken from a Retrofit response. The message is the first error found in the
 * error body, else the response message; an unparsable error body gives a generic error text.
 *
 * @param response: Response<*> the response from REST request
 * **/
class ApiHttpException(
    val response: Response<*>
) : RuntimeException(buildMessageFrom(response)) {

    fun getErrorMessage(): String = message ?: ""

    val statusCode: Int = response.code()

    companion object {
        private fun buildMessageFrom(response: Response<*>?): String {
            // The HTTP status message is the fallback when the error body yields nothing better.
            var err = if (response != null) response.message() else null
            if (response != null) {
                // string() consumes the error body, so errorBody() cannot be read again after
                // this.
                response.errorBody()?.apply {
                    string().takeIf { !it.isBlank() }?.let { errString ->
                        val result = runCatching {
                            val message = Gson().fromJson(errString, ApiErrorMessage::class.java)
                            // When the errors list is absent or empty, the status message is kept.
                            // Otherwise only the first error is used.
                            if (!message.errors.isNullOrEmpty()) {
                                // take first server message
                                err = message.errors!![0].message
                            }
                        }
                        // This covers non-JSON bodies and {"errors":["text"]}, where a string
                        // cannot map to an Error object.
                        if (result.exceptionOrNull() != null) {
                            err = WeldaTraApplication.getInstance().getString(R.string.api_404_error)
                        }
                    }
                }
            }

            // The result is never null, and it is empty when no message was found.
            return err ?: ""
        }
    }
}
