package com.weldatra.advodroid.api.model.search

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.feed.Feed

/**
 * A page of search results.
 */
class SearchResponse {
    @SerializedName("data")
    var data: List<Feed> = emptyList()

    @SerializedName("meta")
    var meta: Meta? = null

    class Meta {
        @SerializedName("total_results")
        var totalResults: Int = 0

        @SerializedName("page")
        var page: Int = 0

        @SerializedName("total_pages")
        var totalPages: Int = 0
    }
}
