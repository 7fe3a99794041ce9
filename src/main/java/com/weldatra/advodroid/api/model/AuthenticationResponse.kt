package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of a sign-in step: either a [code] naming the next stage, or the session [data].
 */
class AuthenticationResponse {
    @SerializedName("code")
    val code: String? = null

    @SerializedName("data")
    val data: Data? = null

    class Data {
        @SerializedName("session_id")
        val sessionId: String? = null
    }
}
