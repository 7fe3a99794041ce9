/*
 * Loads the likes of one post into state for the screen. initialize must come first: it stores the
 * page size, post ids and expanded reaction id that every request passes to FeedRepository. Each
 * entry point marks viewModelState before calling fetchLikes, whose coroutine hands each page to
 * FetchLikesCollector. uiState is derived from viewModelState, and failures go to errorState.
 */
package com.weldatra.advodroid.contentlists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.api.network.ErrorHandler
import com.weldatra.advodroid.contentlists.cards.datamodels.ReactionLikeCardDataModel
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.explore.ComposableMultiStateView
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The users who liked a post, a page at a time: the first page on initialize/refresh, the next
 * one from the id of the last row shown.
 */
@HiltViewModel
class LikesListViewModel @Inject constructor(
    private val feedRepository: FeedRepository,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    /**
     * initialize and refresh set LOADING, applyFilter sets PAGINATING and a failed fetch sets
     * IDLE; applyFilter does nothing while it is PAGINATING or PAGINATION_EXHAUST.
     */
    enum class ListState { IDLE, LOADING, PAGINATING, PAGINATION_EXHAUST }

    /**
     * Only initialize assigns these here; until it runs they are 0 and null.
     */
    var pageSize: Int = 0
        private set
    var contentId: String? = null
        private set
    var feedItemId: String? = null
        private set
    private var expandedReactionId: String? = null

    val viewModelState = MutableStateFlow(LikesViewModelState())

    /**
     * Eagerly collects from creation on, with no subscriber needed, and starts from the current
     * state's mapping so readers have a value at once.
     */
    val uiState: StateFlow<LikesListUiState> = LikesListUiStateFlow(viewModelState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, viewModelState.value.toUiState())

    private val mutableErrorState = MutableStateFlow<ApiErrorResponse?>(null)
    val errorState: StateFlow<ApiErrorResponse?>
        get() = mutableErrorState

    fun initialize(pageSize: Int, contentId: String?, feedItemId: String?, expandedReactionId: String?) {
        this.pageSize = pageSize
        this.contentId = contentId
        this.feedItemId = feedItemId
        this.expandedReactionId = expandedReactionId
        // Marks the first load before asking for the first page, which a null cursor selects.
        viewModelState.update { it.copy(isLoading = true, paginationState = ListState.LOADING) }
        fetchLikes(null)
    }

    /** Reloads from the first page, keeping the rows shown until it arrives. */
    fun refresh() {
        viewModelState.update { it.copy(isRefreshing = true, paginationState = ListState.LOADING) }
        fetchLikes(null)
    }

    /** Asks for the page after the given reaction id (the last row shown). */
    fun applyFilter(query: String?) {
        val state = viewModelState.value
        // Blocks a second page request while one is in flight, and any request once the list is
        // marked exhausted.
        if (state.paginationState == ListState.PAGINATION_EXHAUST || state.paginationState == ListState.PAGINATING) {
            return
        }
        // Set before the launch, so a call arriving meanwhile is turned away by the check above.
        viewModelState.update { it.copy(paginationState = ListState.PAGINATING) }
        fetchLikes(query)
    }

    private fun fetchLikes(cursor: String?) {
        viewModelScope.launch {
            try {
                @Suppress("UNCHECKED_CAST")
                val likes = feedRepository.fetchFeedsPageWithOffset(
                    contentId,
                    feedItemId,
                    cursor,
                    pageSize,
                    expandedReactionId
                ) as Flow<Pair<List<ReactionLikeCardDataModel>, ReactionsResponse.ReactionInfo?>>
                // FetchLikesCollector gets each emitted page with its reaction info, along with
                // this view model and the cursor of this request.
                likes.collect(FetchLikesCollector(this@LikesListViewModel, cursor))
            } catch (e: Exception) {
                // Any exception from the request or the collection lands here; all loading marks
                // are cleared, and IDLE lets applyFilter try again.
                mutableErrorState.value = errorHandler.toErrorResponse(e)
                viewModelState.update {
                    // The error view replaces the list only when no rows are held; rows already
                    // shown stay.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        paginationState = ListState.IDLE,
                        viewState = if (it.data.isEmpty()) ComposableMultiStateView.ViewState.VIEW_STATE_ERROR else it.viewState
                    )
                }
            }
        }
    }

    data class LikesViewModelState(
        val data: MutableList<ReactionLikeCardDataModel> = mutableListOf(),
        val isLoading: Boolean = false,
        val isRefreshing: Boolean = false,
        val paginationState: ListState = ListState.IDLE,
        val viewState: ComposableMultiStateView.ViewState = ComposableMultiStateView.ViewState.VIEW_STATE_LOADING
    ) {
        /**
         * toList copies data, so an emitted ui state keeps its rows even if the list changes
         * later.
         */
        fun toUiState(): LikesListUiState = LikesListUiState(
            items = data.toList(),
            isRefreshing = isRefreshing,
            listState = paginationState,
            multistateViewState = viewState
        )
    }

    data class LikesListUiState(
        val items: List<ReactionLikeCardDataModel>,
        val isRefreshing: Boolean,
        val listState: ListState,
        override val multistateViewState: ComposableMultiStateView.ViewState
    ) : ComposableMultiStateView.MultiStateViewUiState
}
