package com.weldatra.advodroid.search.models

/**
 * A search of [query] in [category]; [options] carries the filters selected for it and the url to
 * ask. [pageUrl] is the next page's link, cleared to restart from the first page.
 */
class SearchRequest(
    val query: String,
    val category: SearchCategory,
    var pageUrl: String? = null
) {
    val options: SearchCategory get() = category
}
