/*
 * Gson wrapper whose data field holds the session payload, null if missing.
 */
package com.weldatra.advodroid.oauth.api

import com.google.gson.annotations.SerializedName

data class AuthSessionResponse(
    @SerializedName("data")
    var data: AuthSessionData? = null
)
