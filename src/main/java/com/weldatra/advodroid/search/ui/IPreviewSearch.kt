package com.weldatra.advodroid.search.ui

import androidx.compose.runtime.State
import com.weldatra.advodroid.api.model.search.SearcheHistory

/**
 * What the search screen shows before a query: the recent and trending searches, keyed "recent"
 * and "trending".
 */
interface IPreviewSearch {

    val searchHistories: State<Map<String, SearcheHistory>>

    /** Loads the recent and trending searches again. */
    fun fetchPreview()
}
