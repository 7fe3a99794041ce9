/*
 * Fetches a channel shortcut's details from ChannelRepository and publishes each stage as one
 * ShortcutState in uiState. loadShortcut stores both ids and starts a fetch shown as loading.
 * refresh reuses the stored ids and keeps the current view with the refresh flag set. Each fetch
 * writes its starting state right away. Its coroutine then replaces it with content, empty or
 * error.
 */
package com.weldatra.advodroid.shortcuts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.shortcuts.models.ShortcutDataModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * One shortcut of a channel (its links), opened from the "adv://feedItemDetail" deep link: the
 * item id names the shortcut, the payload the channel.
 */
@HiltViewModel
class ShortcutViewModel @Inject constructor(
    private val channelRepository: ChannelRepository
) : ViewModel() {

    /**
     * These are kept only so that refresh can repeat the last request.
     */
    private var shortcutId: String? = null
    private var channelId: String? = null

    private val mutableUiState = MutableStateFlow<ShortcutUiState>(
        ShortcutUiState.ShortcutState(
            multistateViewState = ComposableMultiStateView.ViewState.VIEW_STATE_LOADING,
            refreshState = false,
            dataModel = null
        )
    )

    val uiState: StateFlow<ShortcutUiState>
        get() = mutableUiState

    fun loadShortcut(itemId: String, payload: String) {
        shortcutId = itemId
        channelId = payload
        fetchShortcut(itemId, payload, refreshing = false)
    }

    /** Loads the shortcut given to loadShortcut again, keeping what is shown until it arrives. */
    fun refresh() {
        // This returns without fetching until loadShortcut has stored both ids.
        val id = shortcutId ?: return
        val channel = channelId ?: return
        fetchShortcut(id, channel, refreshing = true)
    }

    private fun fetchShortcut(shortcutId: String, channelId: String, refreshing: Boolean) {
        // Keeps the last data model, so a refresh goes on showing old content; only a first load
        // switches to the loading view.
        mutableUiState.update {
            ShortcutUiState.ShortcutState(
                multistateViewState = if (refreshing) it.multistateViewState else ComposableMultiStateView.ViewState.VIEW_STATE_LOADING,
                refreshState = refreshing,
                dataModel = it.dataModel
            )
        }
        viewModelScope.launch {
            try {
                val dataModel: ShortcutDataModel = channelRepository.fetchShortcutDetails(channelId, shortcutId)
                // A shortcut with no links shows the empty view; for example, zero links gives
                // empty and one link gives content.
                mutableUiState.value = ShortcutUiState.ShortcutState(
                    multistateViewState = if (dataModel.links.isEmpty()) ComposableMultiStateView.ViewState.VIEW_STATE_EMPTY
                    else ComposableMultiStateView.ViewState.VIEW_STATE_CONTENT,
                    refreshState = false,
                    dataModel = dataModel
                )
            } catch (e: Exception) {
                // On any exception the data model is dropped and the error view shows; the refresh
                // flag is cleared on both paths.
                Timber.e(e)
                mutableUiState.value = ShortcutUiState.ShortcutState(
                    multistateViewState = ComposableMultiStateView.ViewState.VIEW_STATE_ERROR,
                    refreshState = false,
                    dataModel = null
                )
            }
        }
    }
}
