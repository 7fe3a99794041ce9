package com.weldatra.advodroid.api.model.search

/**
 * Asks for the options of a searchable filter: the [partyType] parameter and the [source] list.
 */
data class SearchFiltersRequest(
    val partyType: String,
    val source: String
)
