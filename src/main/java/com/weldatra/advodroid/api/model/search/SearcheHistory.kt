package com.weldatra.advodroid.api.model.search

/**
 * Search terms shown before the user types: recent or trending searches.
 */
data class SearcheHistory(val searches: List<String> = emptyList())
