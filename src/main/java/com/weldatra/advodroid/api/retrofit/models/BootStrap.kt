package com.weldatra.advodroid.api.retrofit.models

import com.google.gson.annotations.SerializedName

/**
 * Bootstrap settings: the admin [url] and [token] the login uses, whether it is [isEnabled], and
 * whether the stored bootstrap must be dropped ([reset]).
 */
data class BootStrap(
    @SerializedName("url") val url: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("enabled") val isEnabled: Boolean = false,
    @SerializedName("reset") val reset: Boolean = false
) {
    fun shouldReset(): Boolean = reset
}
