package com.weldatra.advodroid.api.model.search

import com.weldatra.advodroid.api.model.PaginationLinks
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

    @SerializedName("links")
    var links: PaginationLinks? = null

    class Meta {
        /** The result count of each category, by category name (a JSON object). */
        @SerializedName("totalResults")
        var totalResults: Any? = null

        @SerializedName("page")
        var page: Int = 0

        @SerializedName("total_pages")
        var totalPages: Int = 0
    }
}
