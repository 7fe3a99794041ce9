/*
 * Describes the shortcut screen state as a multi-state view state, a refresh flag and an optional
 * data model. A single data class implements all three as mutable properties.
 */
package com.weldatra.advodroid.shortcuts

import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.shortcuts.models.ShortcutDataModel
import com.weldatra.advodroid.ui.RefreshViewUiState

interface ShortcutUiState : ComposableMultiStateView.MultiStateViewUiState, RefreshViewUiState {
    val dataModel: ShortcutDataModel?

    data class ShortcutState(
        override var multistateViewState: ComposableMultiStateView.ViewState,
        override var refreshState: Boolean,
        override var dataModel: ShortcutDataModel?,
    ) : ShortcutUiState
}
