package com.weldatra.advodroid.search

import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.activityfeed.FeedModelConverter
import androidx.paging.flatMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.model.search.Behaviour
import com.weldatra.advodroid.api.model.search.FiltersStatesEnum
import com.weldatra.advodroid.api.model.search.SearchFilter
import com.weldatra.advodroid.api.model.search.SearchFiltersRequest
import com.weldatra.advodroid.api.model.search.SearcheHistory
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.datarepository.search.SearchRepository
import com.weldatra.advodroid.search.models.FiltersCardModel
import com.weldatra.advodroid.search.models.LabelsDataModel
import com.weldatra.advodroid.search.models.SearchCategory
import com.weldatra.advodroid.search.models.SearchRequest
import com.weldatra.advodroid.search.models.ToolbarModel
import com.weldatra.advodroid.search.ui.IPreviewSearch
import com.weldatra.advodroid.search.ui.IQuery
import com.weldatra.advodroid.search.ui.NavigationVM
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The search tab: the categories (tabs) from the search options, the query typed and the one
 * applied, the results of the selected category page by page, the recent and trending searches,
 * and the filter sheet of the selected category ([IFilter]).
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val programDataCacheManager: ProgramDataCacheManager,
    private val searchRepository: SearchRepository,
    private val cacheManager: CacheManager
) : ViewModel(), IFilter, IQuery, IPreviewSearch, NavigationVM {

    val disposables = CompositeDisposable()

    val categories: MutableState<List<SearchCategory>> = mutableStateOf(emptyList())
    override val selectedCategory: MutableState<SearchCategory?> = mutableStateOf(null)

    /** The text in the search field. */
    private val queryState: MutableState<String> = mutableStateOf("")
    override val queryText: String get() = queryState.value

    /** The query the current results are for. */
    var appliedQuery: String = ""
        private set

    override val searchHistories: MutableState<Map<String, SearcheHistory>> = mutableStateOf(emptyMap())
    val trendingLoading: MutableState<Boolean> = mutableStateOf(false)
    val filtersLoadingState: MutableState<Boolean> = mutableStateOf(false)
    val showError: MutableState<Boolean> = mutableStateOf(false)
    val isRetrying: MutableState<Boolean> = mutableStateOf(false)
    val toolbarState: MutableState<ToolbarModel?> = mutableStateOf(null)

    // Snapshot state: the category chips shimmer while it holds and show their counts after.
    var isResultsLoading: Boolean by mutableStateOf(false)
        private set
    var isFilterSheetOpen: Boolean = false

    private val searchFocused = mutableStateOf(false)
    private val request = MutableStateFlow<SearchRequest?>(null)
    private val filtersState = mutableStateOf(FiltersState())
    private val openedFilter = MutableStateFlow<SearchFilter?>(null)
    private val filterSearchText = MutableStateFlow("")

    /** Number of filters with a selection in the selected category. */
    private val selectedFilterCount = MutableStateFlow(0)
    val selectedFilterCountFlow: StateFlow<Int> = selectedFilterCount

    /** The same count as snapshot state, which the filter chips' visibility is derived from. */
    private val activeFilterCount = mutableIntStateOf(0)

    val hasFilters: Boolean
        get() = selectedCategory.value?.filters?.isNotEmpty() == true

    /**
     * The results of the current request: fetched by the remote mediator into the category's
     * stored list, read back page by page as cards. No request, no results.
     */
    @OptIn(ExperimentalPagingApi::class, ExperimentalCoroutinesApi::class)
    val pagingFlow: Flow<PagingData<BaseCardModel>> = request.flatMapLatest { searchRequest ->
        if (searchRequest == null) {
            emptyFlow()
        } else {
            Pager(
                config = PagingConfig(pageSize = PAGE_SIZE),
                remoteMediator = SearchPagingRemoteMediator.createInstance(
                    searchRepository,
                    searchRequest,
                    { counts -> updateCounts(counts) },
                    { failed -> onResultsLoaded(failed) }
                ),
                pagingSourceFactory = {
                    searchRepository.getSearchPagingSource(cacheKeyOf(searchRequest.category))
                }
            ).flow.map { page ->
                val converter = FeedModelConverter()
                var position = 0
                page.flatMap { feed ->
                    listOfNotNull(converter.convert(feed, position++, CARD_LOCATION, StateManager.getProfileId(), null))
                }
            }
        }
    }.cachedIn(viewModelScope)

    init {
        toolbarState.value = programDataCacheManager.getCurrentProgram()?.let { program ->
            ToolbarModel(
                title = program.name,
                subtitle = program.brandName,
                textColor = StateManager.getProgramToolbarTitleColor(WeldaTraApplication.getInstance())
            )
        }
        loadCategories()
        loadSearchHistory()
    }

    private fun loadCategories() {
        filtersLoadingState.value = true
        viewModelScope.launch {
            try {
                val list = searchRepository.getSearchMeta()
                categories.value = list
                if (selectedCategory.value == null) {
                    list.firstOrNull()?.let { onTabSelected(it) }
                }
            } catch (e: Exception) {
                Timber.e(e, "search options")
                showError.value = true
            } finally {
                filtersLoadingState.value = false
            }
        }
    }

    override fun fetchPreview() = loadSearchHistory()

    private fun loadSearchHistory() {
        viewModelScope.launch {
            try {
                // Until the assistant's actions name the endpoint there is no history to ask for
                // (an empty path would ask the assistant server's root).
                val endpoint = cacheManager.assistantDataCacheManager.getEndpoint(AssistantTypesRedux.BootstrapActionTypesEnum.SEARCH_HISTORY.value)
                val recent = if (endpoint.isEmpty()) SearcheHistory() else searchRepository.getSearchHistory(endpoint)
                val trending = searchRepository.getTrendingSearches()
                searchHistories.value = mapOf(RECENT to recent, TRENDING to trending)
            } catch (e: Exception) {
                Timber.e(e, "search history")
            } finally {
                trendingLoading.value = false
                isRetrying.value = false
            }
        }
    }

    override fun onQueryChanged(query: String) {
        queryState.value = query
    }

    /**
     * Searches the selected category for the typed text; a blank query clears the results.
     */
    override fun onSearchClicked() {
        val query = queryText.trim()
        appliedQuery = query
        if (query.isBlank()) {
            request.value = null
            return
        }
        viewModelScope.launch {
            try {
                searchRepository.saveSearchQuery(query)
            } catch (e: Exception) {
                Timber.e(e, "save search")
            }
        }
        refreshSearchRequest(fromSearch = true)
    }

    fun onTabSelected(category: SearchCategory) {
        selectedCategory.value?.isSelected?.intValue = 0
        category.isSelected.intValue = 1
        selectedCategory.value = category
        setFilterCount(category.filters.count { it.selectedOptions.isNotEmpty() })
        if (appliedQuery.isNotBlank()) {
            refreshSearchRequest(fromSearch = false)
        }
    }

    /**
     * A category picked from the chips or from a result card.
     */
    fun onCategoryChanged(category: SearchCategory, isUserInput: Boolean = true) {
        onTabSelected(category)
    }

    /**
     * Starts the results of the applied query in the selected category over; without a query only
     * the recent and trending searches reload.
     */
    fun refreshSearchRequest(fromSearch: Boolean) {
        val category = selectedCategory.value
        if (appliedQuery.isBlank() || category == null) {
            if (fromSearch) loadSearchHistory()
            return
        }
        isResultsLoading = true
        showError.value = false
        request.value = SearchRequest(query = appliedQuery, category = category)
    }

    fun retrySearch() {
        if (categories.value.isEmpty()) {
            showError.value = false
            loadCategories()
        }
        refreshSearchRequest(fromSearch = true)
    }

    fun setSearchFocused(focused: Boolean) {
        searchFocused.value = focused
    }

    fun isSearchFocused(): Boolean = searchFocused.value

    fun hasActiveFilters(): Boolean = activeFilterCount.intValue > 0

    /**
     * The category the filter sheet edits: the selected one, its filter screen back on the list.
     */
    fun prepareSelectedCategory(): SearchCategory? {
        isFilterSheetOpen = true
        showFilters(FiltersState())
        return selectedCategory.value
    }

    fun resetSelectedFilters() {
        isFilterSheetOpen = false
        clearSelections()
        refreshSearchRequest(fromSearch = false)
    }

    fun applyFilters(category: SearchCategory?) {
        isFilterSheetOpen = false
        category?.let {
            setFilterCount(it.filters.count { filter -> filter.selectedOptions.isNotEmpty() })
        }
        refreshSearchRequest(fromSearch = false)
    }

    /**
     * Back to the first category with no query, results or filters.
     */
    fun resetToDefault() {
        queryState.value = ""
        appliedQuery = ""
        request.value = null
        clearSelections()
        categories.value.firstOrNull()?.let { onTabSelected(it) }
    }

    private fun updateCounts(counts: com.google.gson.internal.LinkedTreeMap<String, Double>) {
        categories.value.forEach { category ->
            counts[category.name]?.let { category.count.value = it }
        }
    }

    private fun onResultsLoaded(failed: Boolean) {
        isResultsLoading = false
        isRetrying.value = false
        showError.value = failed
    }

    override fun filtersState(): State<FiltersState> = filtersState

    override fun currentFilter(): StateFlow<SearchFilter?> = openedFilter

    private fun showFilters(state: FiltersState) {
        filtersState.value = state
        openedFilter.value = state.filter
    }

    override fun searchText(): StateFlow<String> = filterSearchText

    override fun updateSearchText(text: String) {
        filterSearchText.value = text
    }

    /**
     * Searchable filters open their option search, date ranges the date screen, the others their
     * option list.
     */
    override fun openFilter(filter: SearchFilter) {
        val state = when (filter.behaviour) {
            Behaviour.SEARCHABLE.value -> FiltersStatesEnum.SEARCH_TO_SELECT
            Behaviour.DATERANGEABLE.value -> FiltersStatesEnum.SELECT_DATE
            else -> FiltersStatesEnum.SELECT
        }
        filterSearchText.value = ""
        showFilters(FiltersState(state, filter))
    }

    override fun openCustomDate(filter: SearchFilter) {
        showFilters(FiltersState(FiltersStatesEnum.SELECT_CUSTOM_DATE, filter))
    }

    override fun navigateBack() {
        filterSearchText.value = ""
        showFilters(FiltersState())
    }

    /**
     * The options of a searchable filter: those its source holds whose title contains the text
     * typed (in any case), listed anew as the text changes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getFilters(request: SearchFiltersRequest): Flow<PagingData<FiltersCardModel>> = filterSearchText.flatMapLatest { text ->
        Pager(config = PagingConfig(pageSize = PAGE_SIZE)) {
            searchRepository.getSearchPagingSource(request.source)
        }.flow.map { page ->
            page.filter { feed -> feed.title.orEmpty().contains(text.trim(), ignoreCase = true) }
                .map { feed -> LabelsDataModel(optionKey = feed.id ?: "", label = feed.title ?: "") as FiltersCardModel }
        } }.cachedIn(viewModelScope)

    override fun resetFilter(filter: SearchFilter?) = navigateBack()

    private fun clearSelections() {
        selectedCategory.value?.filters?.forEach { it.clearSelection() }
        setFilterCount(0)
    }

    private fun setFilterCount(count: Int) {
        selectedFilterCount.value = count
        activeFilterCount.intValue = count
    }

    override fun resetFilters() = navigateBack()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val CARD_LOCATION = "search"
        const val RECENT = "recent"
        const val TRENDING = "trending"

        /** The key the results of a category are stored under (see SearchDataRepository.search). */
        fun cacheKeyOf(category: SearchCategory): String = String.format("%s_%s", "search", category.name)
    }
}
