package com.weldatra.advodroid.search

import androidx.compose.runtime.State
import androidx.paging.PagingData
import com.weldatra.advodroid.api.model.search.FiltersStatesEnum
import com.weldatra.advodroid.api.model.search.SearchFilter
import com.weldatra.advodroid.api.model.search.SearchFiltersRequest
import com.weldatra.advodroid.search.models.FiltersCardModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The search filter flow as its screens drive it: which screen shows and for which filter, the
 * text typed to search a filter's options, and the option pages of a searchable filter.
 */
interface IFilter {

    fun filtersState(): State<FiltersState>

    /**
     * The filter whose screen is open (none on the main list).
     */
    fun currentFilter(): StateFlow<SearchFilter?>

    fun searchText(): StateFlow<String>

    fun updateSearchText(text: String)

    /**
     * Opens the screen of [filter] that fits its behaviour.
     */
    fun openFilter(filter: SearchFilter)

    /**
     * Opens the screen where the custom date range of [filter] is picked.
     */
    fun openCustomDate(filter: SearchFilter)

    /**
     * Back to the list of filters.
     */
    fun navigateBack()

    fun getFilters(request: SearchFiltersRequest): Flow<PagingData<FiltersCardModel>>

    /**
     * Back from the screen of [filter] (its dates) to the list of filters; the options picked stay.
     */
    fun resetFilter(filter: SearchFilter?)

    /**
     * Back from a filter's options to the list of filters; the options picked stay.
     */
    fun resetFilters()
}

/**
 * The filter screen showing and the filter it shows (none on the main list).
 */
data class FiltersState(
    val state: FiltersStatesEnum = FiltersStatesEnum.MAIN,
    val filter: SearchFilter? = null
)
