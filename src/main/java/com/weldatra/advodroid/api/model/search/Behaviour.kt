package com.weldatra.advodroid.api.model.search

/**
 * How a search filter is chosen; [value] is the API's `behaviour` string.
 */
enum class Behaviour(val value: String) {
    SELECTABLE("selectable"),
    SEARCHABLE("searchable"),
    LISTABLE("listable"),
    DATERANGEABLE("daterangeable")
}
