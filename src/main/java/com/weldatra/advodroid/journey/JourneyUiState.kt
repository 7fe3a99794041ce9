package com.weldatra.advodroid.journey

import com.weldatra.advodroid.api.model.feed.Feed

sealed class JourneyUiState {
    abstract val journeyState: JourneyState
    abstract val journeysUrl: String?
    abstract val error: String?
    abstract val feed: Feed?

    /** A journey message: loading, failed with an error, or loaded with its page and feed item. */
    data class JourneysState(
        override val journeyState: JourneyState,
        override val journeysUrl: String?,
        override val error: String?,
        override val feed: Feed?
    ) : JourneyUiState()
}
