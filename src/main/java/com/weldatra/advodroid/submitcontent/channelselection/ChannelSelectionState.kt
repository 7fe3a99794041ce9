/*
 * Holds the channel list internally, and toUiState wraps that same list reference, null included,
 * in the public UI state.
 */
package com.weldatra.advodroid.submitcontent.channelselection

internal data class ChannelSelectionState(
    private var channels: List<ChannelSelectionModel>? = null
) {
    fun toUiState(): ChannelSelectionUiState {
        return ChannelSelectionUiState.ChannelSelectionState(channels)
    }
}
