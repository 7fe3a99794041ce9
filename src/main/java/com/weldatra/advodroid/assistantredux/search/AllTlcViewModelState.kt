/*
 * Converts this state into the UI state by wrapping its item list unchanged.
 */
package com.weldatra.advodroid.assistantredux.search

internal data class AllTlcViewModelState(
    val tlcItems: List<Any> = listOf()
){
    fun toUiState(): AllTlcUiState {
        return AllTlcUiState.AllTlcItems(
            tlcItems = tlcItems
        )
    }


}
