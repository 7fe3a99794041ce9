/*
 * Internal snapshot of the journey screen that starts as LOADING with no url, error or feed;
 * JourneyViewModel updates it through copy and converts it to the public UI state.
 */
package com.weldatra.advodroid.journey

import com.weldatra.advodroid.api.model.feed.Feed

internal data class JourneyViewModelState(
    val journeyState: JourneyState = JourneyState.LOADING,
    val journeysUrl: String? = null,
    val error: String? = null,
    val feed: Feed? = null
) {
    /**
     * Maps this internal state to the public [JourneyUiState].
     */
    fun toUiState(): JourneyUiState =
        JourneyUiState.JourneysState(
            journeyState = journeyState,
            journeysUrl = journeysUrl,
            error = error,
            feed = feed
        )

}
