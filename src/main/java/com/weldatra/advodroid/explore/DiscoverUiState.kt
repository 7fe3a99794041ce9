package com.weldatra.advodroid.explore

import androidx.compose.runtime.MutableState
import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel
import com.weldatra.advodroid.userprofile.SessionManager

/**
 * The discover screen's state: the channels to explore, whether a refresh runs, and which of the
 * screen's views shows (loading, content, empty, error, or the guest view).
 */
data class DiscoverViewModelState(
    val viewState: ComposableMultiStateView.ViewState = ComposableMultiStateView.ViewState.VIEW_STATE_LOADING,
    val channels: List<ExploreChannelCardModel> = emptyList(),
    val hasChannels: Boolean = false,
    val isGuest: Boolean = SessionManager.isGuest(null)
) {
    /** A refresh shows over the channels while there are some to show. */
    fun toUiState(): DiscoverUiState = DiscoverUiState(
        items = channels,
        isRefreshing = hasChannels,
        multistateViewState = viewState
    )
}

data class DiscoverUiState(
    val items: List<ExploreChannelCardModel>,
    val isRefreshing: Boolean,
    override val multistateViewState: ComposableMultiStateView.ViewState
) : ComposableMultiStateView.MultiStateViewUiState

internal fun setRefreshing(state: MutableState<Boolean>, isRefreshing: Boolean) {
    state.value = isRefreshing
}
