package com.weldatra.advodroid.api.retrofit.models

import com.google.gson.annotations.SerializedName

/**
 * `{"bootstrap": {url, token, enabled}}`, stored as `bootstrap_json`.
 */
data class BootStrapResponse(
    @SerializedName("bootstrap") val bootstrap: BootStrap? = null
) {
    val bootStrap: BootStrap? get() = bootstrap
}
