package com.weldatra.advodroid.activity

sealed class MainActivityUiState {
    abstract val isLoading: Boolean

    /** The main screen; isLoading while a community switch reloads its program. */
    data class MainActivityLoading(override val isLoading: Boolean) : MainActivityUiState()
}
