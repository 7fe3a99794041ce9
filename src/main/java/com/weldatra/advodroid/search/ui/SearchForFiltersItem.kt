/*
 * Renders one paged filter option and toggles it on click. filterItem first syncs the item's
 * selectedState from the filter's selectedOptions and then draws it through GetFiltersItemView.
 * The click callback hides the keyboard, flips the option key in that set and writes the new
 * membership back to selectedState, so both paths read the same set.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.paging.compose.LazyPagingItems
import com.weldatra.advodroid.api.model.search.SearchFilter
import com.weldatra.advodroid.search.models.FiltersCardModel

/**
 * Calls [getFiltersItemView]
 */
class SearchForFiltersItem(
    private val items: LazyPagingItems<FiltersCardModel>,
    private val filter: SearchFilter?,
    private val controller: SoftwareKeyboardController?
) {
    @Composable
    fun LazyItemScope.filterItem(
        i: Int,
    ) {
        items[i]?.apply {
            this.selectedState.value = filter?.selectedOptions?.contains(this.optionKey) ?: false
            GetFiltersItemView(this) {
                toggleFilterOption(controller, filter, this)
            }
        }
    }

    private fun toggleFilterOption(
        controller: SoftwareKeyboardController?,
        filter: SearchFilter?,
        filterItem: FiltersCardModel
    ) {
        controller?.hide()
        // Click listener that toggles the item's selection.
        filter?.selectedOptions?.let { selectedOptions ->
            if (!selectedOptions.add(filterItem.optionKey)) {
                // add returns false when the key is already present, so a second click on a
                // selected option removes it.
                selectedOptions.remove(filterItem.optionKey)
            }
            selectedOptions.toList()
        }

        filterItem.selectedState.value = filter?.selectedOptions?.contains(filterItem.optionKey) ?: false
    }
}
