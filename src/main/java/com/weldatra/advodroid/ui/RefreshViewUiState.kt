package com.weldatra.advodroid.ui

/**
 * A screen state that says whether its pull-to-refresh indicator is showing.
 */
interface RefreshViewUiState {
    val refreshState: Boolean
}
