package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * The program's policies (terms, privacy) with their links.
 */
data class PoliciesResponse(
    @SerializedName("data") val data: List<Policy> = emptyList()
) {
    data class Policy(
        @SerializedName("title") val title: String? = null,
        @SerializedName("url") val url: String? = null
    )
}
