/*
 * Renders a lazy list item that passes the filter's label to FiltersErrorView, or an empty string
 * when the filter or its label is null.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.weldatra.advodroid.api.model.search.SearchFilter

/**
 * Filter label view item
 */
internal class FilterLabelItem(
    private val filter: SearchFilter?
) {
    @Composable
    fun LazyItemScope.renderFilterLabel() {
        val label = filter?.label ?: ""
        FiltersErrorView(label)
    }
}
