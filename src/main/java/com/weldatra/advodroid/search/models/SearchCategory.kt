package com.weldatra.advodroid.search.models

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.weldatra.advodroid.api.model.search.SearchFilter

/**
 * One search tab from the search options: [uid] is its position in the server order, [endpoint]
 * the url its results come from, [filters] the filters it offers. [isSelected] holds the
 * selection state and [count] the result count last reported for it.
 */
data class SearchCategory(
    val uid: Int,
    val name: String,
    val display: String?,
    val isSelected: MutableIntState,
    val isCustomTab: Boolean,
    val endpoint: String?,
    val filters: List<SearchFilter>,
    val count: MutableState<Double> = mutableStateOf(0.0)
) {
    val url: String? get() = endpoint

    /**
     * Hands the options picked in the filter sheet to the filters' parametrized options, the ones
     * the search request sends for filters with several parameters.
     */
    fun commitSelection() {
        filters.forEach { filter ->
            filter.selectedParametrizedOptions = filter.options.filter { it.id in filter.selectedOptions }
        }
    }
}
