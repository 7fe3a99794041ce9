package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.search.FiltersStatesEnum
import com.weldatra.advodroid.api.model.search.SearchFilter
import com.weldatra.advodroid.search.IFilter

/**
 * The search field over the recent and trending searches; once a query is typed, the filter menu
 * of the selected category.
 */
@Composable
fun SearchScreen(
    filtersInterface: IFilter,
    queryInterface: IQuery,
    previewInterface: IPreviewSearch,
    navigationVM: NavigationVM
) = Column(Modifier.fillMaxSize()) {
    SearchInputView(
        searchText = queryInterface.queryText,
        searchHintText = stringResource(R.string.assistant_search_hint),
        onSearchTextChange = queryInterface::onQueryChanged,
        onSearchClicked = queryInterface::onSearchClicked
    )
    if (queryInterface.queryText.isBlank()) {
        SearchHistoryView(searches = previewInterface.searchHistories.value) { query ->
            queryInterface.onQueryChanged(query)
            queryInterface.onSearchClicked()
        }
    } else {
        navigationVM.FilterOpen(filtersInterface, navigationVM)
    }
}

/**
 * The filters of the selected category as menu entries: label and filter.
 */
fun availableFilters(navigationVM: NavigationVM): List<Pair<String, SearchFilter>> =
    navigationVM.selectedCategory.value?.filters.orEmpty().map { it.label.orEmpty() to it }

/**
 * The open filter stays listed; the others only when they have options or a source to search.
 */
fun SearchFilter?.isVisible(entry: Pair<String, SearchFilter>): Boolean =
    entry.second == this || entry.second.options.isNotEmpty() || !entry.second.source.isNullOrBlank()

@Composable
fun FilterMenuOption(text: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(if (selected) Color.White else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(16.dp),
        color = if (selected) Color.Black else Color.White,
        style = MaterialTheme.typography.body1.copy(fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
    )
}

/**
 * The screen of the open [filter], as its filters state names it; nothing while no filter is open.
 */
@Composable
fun FilterRenderer(filter: SearchFilter?, filtersInterface: IFilter) {
    if (filter == null) return
    when (filtersInterface.filtersState().value.state) {
        FiltersStatesEnum.MAIN -> Unit
        FiltersStatesEnum.SELECT -> SelectOptions(filtersInterface = filtersInterface)
        FiltersStatesEnum.SELECT_DATE -> SelectDateFilters(filter = filtersInterface)
        FiltersStatesEnum.SEARCH_TO_SELECT -> SearchForFilters(filtersInterface = filtersInterface)
        FiltersStatesEnum.SELECT_CUSTOM_DATE -> SelectCustomDateFilters(filter = filtersInterface)
    }
}
