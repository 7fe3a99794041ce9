package com.weldatra.advodroid.assistantredux.search

/**
 * A failed assistant search: the text shown and the request it came from, so it can be sent again.
 */
data class SearchError(
    val message: String?,
    val searchTerm: String?,
    val endpoint: String?,
    val method: String?,
    val queryModelStr: String?
)
