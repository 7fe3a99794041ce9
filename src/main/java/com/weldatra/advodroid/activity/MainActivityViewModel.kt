/*
 * Keeps the loading flag in a private MutableStateFlow that setLoading changes, and exposes it
 * through MainActivityViewModelSpecialMap as uiState, a StateFlow run in the view model's scope.
 */
package com.weldatra.advodroid.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * State of the main screen: whether the waiting dialog shows.
 */
class MainActivityViewModel : ViewModel() {

    private val stateFlow = MutableStateFlow(MainActivityViewModelState(loading = false))

    /**
     * Eager sharing collects from creation until the scope ends; the first value is toUiState of
     * the current state.
     */
    val uiState: StateFlow<MainActivityUiState> = MainActivityViewModelSpecialMap(stateFlow)
        .stateIn(viewModelScope, SharingStarted.Eagerly, stateFlow.value.toUiState())

    fun setLoading(loading: Boolean) {
        stateFlow.update { it.copy(loading = loading) }
    }
}
