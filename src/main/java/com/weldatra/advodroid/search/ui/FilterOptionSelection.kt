package com.weldatra.advodroid.search.ui

import androidx.compose.runtime.MutableState
import com.weldatra.advodroid.api.model.search.Options
import com.weldatra.advodroid.api.model.search.SearchFilter
import com.weldatra.advodroid.search.IFilter

/**
 * A tap on a date option: a selected option is deselected; otherwise it joins the selection when
 * the filter allows several, or replaces it. The filter and the screen's state get the same set.
 */
internal fun toggleOptionSelection(
    isSelected: Boolean,
    filter: SearchFilter,
    option: Options,
    selectedOptions: MutableState<Set<String>>
) {
    val ids = when {
        isSelected -> filter.selectedOptions - option.id
        filter.allowMultipleSelection -> filter.selectedOptions + option.id
        else -> setOf(option.id)
    }
    filter.selectedOptions = ids
    selectedOptions.value = ids
}

/**
 * Selects [option] alone (the custom range) and opens the screen where its dates are picked.
 */
internal fun SearchFilter.selectSingleOption(option: Options, filtersInterface: IFilter) {
    selectedOptions = setOf(option.id)
    filtersInterface.openCustomDate(this)
}

/**
 * Whether the filter sheet is up.
 */
internal fun MutableState<Boolean>.setFilterSelected(selected: Boolean) {
    value = selected
}
