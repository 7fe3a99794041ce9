/*
 * Holds the shortcut list for the shortcut screen and exposes it as a StateFlow of UI state.
 * setItems writes into a private MutableStateFlow, and uiState maps each state to its UI form.
 * fetchTlcLinks separately fetches a LiveData list from the assistant repository. It must run
 * before mTlcLiveData is read, or the lateinit field throws.
 */
package com.weldatra.advodroid.assistantredux.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import com.weldatra.advodroid.ui.common.SCTLCItemDataModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class AllTlcLinksViewModel @Inject constructor(
    private val mAssistantRepository: AssistantRepository,
) :
    ViewModel() {
    private val state = MutableStateFlow(AllTlcViewModelState())

    /**
     * Eagerly starts collection in viewModelScope at once, and the initial value is derived from
     * the current state, so observers never wait for a first emission.
     */
    val uiState = state
        .map(AllTlcViewModelState::toUiState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, state.value.toUiState())

    lateinit var mTlcLiveData: LiveData<List<SCTLCItemDataModel>>
    fun fetchTlcLinks(removeKey: String) {
        // The fetch passes the global app state key and removeKey and leaves both remaining
        // arguments null.
        mTlcLiveData =
            mAssistantRepository.getListLive(
                StateManager.getAppStateKey(),
                removeKey,
                null,
                null
            ) as LiveData<List<SCTLCItemDataModel>>
    }

    fun setItems(items: List<SCTLCItemDataModel>) {
      // update swaps in a copy holding the new list as one atomic step, and uiState emits again
      // whenever the result differs.
      state.update { it.copy(tlcItems = items) }
    }
}
