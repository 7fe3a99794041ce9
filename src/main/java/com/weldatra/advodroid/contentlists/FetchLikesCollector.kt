/*
 * Receives each loaded page of like cards with its reaction metadata, merges it into the view
 * model's state, and then announces the new item count on the event bus. A null cursor marks a
 * first page, which replaces the list. Any other cursor appends the page to the list already held.
 * The event is posted only after the state update, so it reads the merged size.
 */
package com.weldatra.advodroid.contentlists

import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.contentlists.cards.datamodels.ReactionLikeCardDataModel
import com.weldatra.advodroid.events.ContentListUpdateEvent
import com.weldatra.advodroid.explore.ComposableMultiStateView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.EventBus

internal class FetchLikesCollector(
    private val model: LikesListViewModel,
    private val cursor: String?
) : FlowCollector<Pair<List<ReactionLikeCardDataModel>, ReactionsResponse.ReactionInfo?>> {
    override suspend fun emit(value: Pair<List<ReactionLikeCardDataModel>, ReactionsResponse.ReactionInfo?>) {
        onLikesLoaded(value)
    }

    private suspend fun onLikesLoaded(
        pair: Pair<List<ReactionLikeCardDataModel>, ReactionsResponse.ReactionInfo?>
    ) {
        val likesList = pair.first

        model.viewModelState.update { state ->
            val currentItems = if (cursor == null) {
                likesList
            } else {
                // Appends the page to the current list in place. The copy made below becomes the
                // new state's list.
                state.data.apply { addAll(likesList) }
            }
            // For example, with a pageSize of 20, a page of 12 gives PAGINATION_EXHAUST and a full
            // page of 20 gives IDLE, so no further page is requested after a short one.
            val paginationState = if (likesList.isEmpty() || likesList.size < model.pageSize) {
                LikesListViewModel.ListState.PAGINATION_EXHAUST
            } else {
                LikesListViewModel.ListState.IDLE
            }

            LikesListViewModel.LikesViewModelState(
                data = currentItems.toMutableList(),
                isLoading = false,
                paginationState = paginationState,
                viewState = if (currentItems.isNotEmpty())
                    ComposableMultiStateView.ViewState.VIEW_STATE_CONTENT
                else
                    ComposableMultiStateView.ViewState.VIEW_STATE_EMPTY
            )
        }

        val meta = pair.second
        // The count is sent as a string of the total items now held. The total from the metadata
        // falls back to 0 when the page came without metadata.
        val event = ContentListUpdateEvent(
            model.viewModelState.value.data.size.toString(),
            -1,
            -1,
            model.feedItemId,
            meta?.total ?: 0
        )
        EventBus.getDefault().post(event)
    }
}
