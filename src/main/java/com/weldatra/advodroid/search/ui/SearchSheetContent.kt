/*
 * Renders the filters bottom sheet content by giving FiltersScreen three callbacks. Each callback
 * hides the sheet in a coroutine and reacts only after that hide job completes. The view model
 * prepares the selected category on each composition. That category is both shown by the screen
 * and captured by the apply callback. Every path clears filterSelected only if the sheet is no
 * longer visible once the job ends, so an interrupted hide leaves the flag set. Apply also commits
 * and applies the category, clear resets the selected filters, and close only clears the flag.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.weldatra.advodroid.search.SearchViewModel
import com.weldatra.advodroid.search.models.SearchCategory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Content of the filters bottom sheet
@OptIn(ExperimentalMaterial3Api::class)
internal class SearchSheetContent(
    private val viewModel: SearchViewModel,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val filterSelected: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Runs on every recomposition, so the apply callback always captures the category prepared
        // here. The columnScope argument is not read.
        val selectedCategory = viewModel.prepareSelectedCategory()

        FiltersScreen(
            applyFilters = {
                applyCategory(scope, sheetState, selectedCategory, viewModel, filterSelected)
            },
            clearFilters = { hideSheet(scope, sheetState, viewModel, filterSelected) },
            closeFilters = { dismissSheet(scope, sheetState, filterSelected) },
            category = selectedCategory,
            filtersInterface = viewModel
        )
    }

    companion object {
        /**
         * Clear path: once the hide job completes, whether normally or by cancellation, it resets
         * the view model's selected filters, but only when the sheet really ended hidden.
         */
        private fun hideSheet(
            scope: CoroutineScope,
            bottomSheetState: SheetState,
            viewModel: SearchViewModel,
            filterSelected: MutableState<Boolean>
        ) {
            scope.launch { bottomSheetState.hide() }
                .invokeOnCompletion {
                    if (!bottomSheetState.isVisible) {
                        filterSelected.setFilterSelected(false)
                        viewModel.resetSelectedFilters()
                    }
                }
        }

        /**
         * Close path: follows the same hide-then-check sequence but leaves the view model's
         * filters as they are.
         */
        private fun dismissSheet(
            scope: CoroutineScope,
            bottomSheetState: SheetState,
            filterSelected: MutableState<Boolean>
        ) {
            scope.launch { bottomSheetState.hide() }
                .invokeOnCompletion {
                    if (!bottomSheetState.isVisible) {
                        filterSelected.setFilterSelected(false)
                    }
                }
        }

        private fun applyCategory(
            scope: CoroutineScope,
            bottomSheetState: SheetState,
            category: SearchCategory?,
            viewModel: SearchViewModel,
            filterSelected: MutableState<Boolean>
        ) {
            scope.launch { bottomSheetState.hide() }
                .invokeOnCompletion {
                    // Runs on every completion, including a cancelled hide, so the selection is
                    // committed even when the filters below are not applied. A null category skips
                    // the commit.
                    category?.commitSelection()

                    if (!bottomSheetState.isVisible) {
                        filterSelected.setFilterSelected(false)
                        viewModel.applyFilters(category)
                    }
                }
        }
    }
}
