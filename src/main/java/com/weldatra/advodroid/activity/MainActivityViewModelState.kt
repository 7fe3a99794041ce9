/*
 * Holds the view-model's loading flag and converts it into a UI state.
 */
package com.weldatra.advodroid.activity

internal data class MainActivityViewModelState(
    val loading: Boolean = true
) {
    /**
     * Whether loading is true or false, the result is always the loading variant.
     */
    fun toUiState(): MainActivityUiState = MainActivityUiState.MainActivityLoading(
        isLoading = this.loading
    )
}
