package com.weldatra.advodroid.search.ui

/**
 * The query of the search screen: the text typed and its search.
 */
interface IQuery {

    /** The text in the search field. */
    val queryText: String

    fun onQueryChanged(query: String)

    /** Searches for the typed text. */
    fun onSearchClicked()
}
