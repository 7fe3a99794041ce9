/*
 * Gson model for an auth session payload; each field maps to its snake_case JSON key and stays
 * null when that key is absent.
 */
package com.weldatra.advodroid.oauth.api

import com.google.gson.annotations.SerializedName

data class AuthSessionData(
    @SerializedName("session_id")
    var session_id: String? = null,
    @SerializedName("advocate_id")
    var advocate_id: Int? = null,
    @SerializedName("brand_id")
    var brand_id: String? = null,
    @SerializedName("program_id")
    var program_id: String? = null,
    @SerializedName("scope")
    var scope: String? = null,
    @SerializedName("service")
    var service: String? = null
)
