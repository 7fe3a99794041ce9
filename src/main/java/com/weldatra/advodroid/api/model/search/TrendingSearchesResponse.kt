package com.weldatra.advodroid.api.model.search

import com.google.gson.annotations.SerializedName

/**
 * Answer of `programs/{pid}/trending_searches`.
 */
data class TrendingSearchesResponse(
    @SerializedName("title") val title: String = "",
    @SerializedName("trending_searches") val trendingSearches: List<String> = emptyList()
)
