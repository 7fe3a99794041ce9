/*
 * Holds one channel's shortcut list and screen state as flows for the shortcut tab. loadShortcuts
 * records the channel, shows the loading state and fetches. refreshShortcuts fetches the recorded
 * channel again without showing loading first. Each fetch runs in viewModelScope and publishes the
 * list. It picks EMPTY or CONTENT by the list's size, shows ERROR on any exception and always
 * clears isRefreshing.
 */
package com.weldatra.advodroid.channeldetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.channeldetails.datamodels.ShortcutsDataModel
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import com.weldatra.advodroid.explore.ComposableMultiStateView
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The shortcuts of one channel for the channel page's shortcut tab.
 */
@HiltViewModel
class ChannelShortcutsViewModel @Inject constructor(
    private val repository: ChannelRepository
) : ViewModel() {

    private var channelId: String? = null

    private val mutableShortcuts = MutableStateFlow<List<ShortcutsDataModel>>(listOf())
    /**
     * Starts at loading so the tab shows progress before the first fetch ends.
     */
    private val mutableViewState = MutableStateFlow(ComposableMultiStateView.ViewState.VIEW_STATE_LOADING)

    val shortcutsItems: StateFlow<List<ShortcutsDataModel>>
        get() = mutableShortcuts

    val viewState: StateFlow<ComposableMultiStateView.ViewState>
        get() = mutableViewState

    /**
     * This is Compose state rather than a flow; this class only clears it, when a refresh without
     * a channel or any fetch ends.
     */
    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)

    fun loadShortcuts(channelId: String) {
        this.channelId = channelId
        updateViewState(ComposableMultiStateView.ViewState.VIEW_STATE_LOADING)
        fetchShortcuts(channelId)
    }

    /**
     * Loads the shortcuts of the channel given to loadShortcuts again; with no channel there is
     * nothing to load and the refresh ends at once.
     */
    fun refreshShortcuts() {
        val id = channelId
        if (id == null) {
            isRefreshing.value = false
            return
        }
        fetchShortcuts(id)
    }

    fun updateViewState(state: ComposableMultiStateView.ViewState) {
        mutableViewState.value = state
    }

    private fun fetchShortcuts(channelId: String) {
        // Each call starts its own coroutine; if two fetches overlap, whichever finishes last sets
        // the list and the state.
        viewModelScope.launch {
            try {
                val shortcuts = repository.fetchShortcutsByChannelId(channelId).shortcuts
                mutableShortcuts.value = shortcuts
                updateViewState(
                    if (shortcuts.isEmpty()) ComposableMultiStateView.ViewState.VIEW_STATE_EMPTY
                    else ComposableMultiStateView.ViewState.VIEW_STATE_CONTENT
                )
            } catch (e: Exception) {
                // On failure the list keeps its previous items; only the state turns to ERROR.
                Timber.e(e)
                updateViewState(ComposableMultiStateView.ViewState.VIEW_STATE_ERROR)
            } finally {
                isRefreshing.value = false
            }
        }
    }
}
