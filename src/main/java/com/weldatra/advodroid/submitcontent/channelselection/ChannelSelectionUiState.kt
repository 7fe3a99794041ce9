/*
 * UI state that exposes the channel entries; the nested data class implements it, with a list that
 * defaults to null.
 */
package com.weldatra.advodroid.submitcontent.channelselection

interface ChannelSelectionUiState {
    val channels: List<ChannelSelectionModel>?

    data class ChannelSelectionState(
        override val channels: List<ChannelSelectionModel>? = null
    ) : ChannelSelectionUiState
}
