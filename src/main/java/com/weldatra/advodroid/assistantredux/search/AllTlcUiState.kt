package com.weldatra.advodroid.assistantredux.search

import com.weldatra.advodroid.ui.common.SCTLCItemDataModel

/**
 * What the shortcuts list shows: the shortcut items, in order.
 */
sealed interface AllTlcUiState {
    val items: List<SCTLCItemDataModel>

    data class AllTlcItems(val tlcItems: List<Any>) : AllTlcUiState {
        override val items: List<SCTLCItemDataModel>
            get() = tlcItems.filterIsInstance<SCTLCItemDataModel>()
    }
}
