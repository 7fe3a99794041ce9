package com.weldatra.advodroid.datarepository.search.datasource

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.search.SearchFilter

/**
 * The search categories the server offers: each with its name, display label, search endpoint
 * and filters.
 */
class SearchOptionsResponse(
    @SerializedName("categories")
    val categories: List<Category> = emptyList()
) {
    class Category(
        @SerializedName("name")
        val name: String,
        @SerializedName("display")
        val display: String?,
        @SerializedName("endpoint")
        val endpoint: String?,
        @SerializedName("filters")
        val filters: List<SearchFilter> = emptyList()
    )
}
