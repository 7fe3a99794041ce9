package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Links to the neighbouring pages of a list; null at the ends.
 */
data class PaginationLinks(
    @SerializedName("self") val self: String? = null,
    @SerializedName("next") val next: String? = null,
    @SerializedName("prev") val prev: String? = null,
    @SerializedName("first") val first: String? = null,
    @SerializedName("last") val last: String? = null
)
