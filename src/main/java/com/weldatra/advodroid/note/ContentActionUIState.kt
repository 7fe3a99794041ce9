/*
 * Sealed UI state for a content action, implemented here by a data class holding the feed,
 * acknowledgement, approval and pending flag, all defaulting empty.
 */
package com.weldatra.advodroid.note

import com.weldatra.advodroid.api.model.feed.Acknowledgement
import com.weldatra.advodroid.api.model.feed.Approval
import com.weldatra.advodroid.api.model.feed.Feed

sealed interface ContentActionUIState {
    val feed: Feed?
    val isActionPending: Boolean
    /**
     * Acknowledgement is exposed only on the data class, not on the interface.
     */
    val approval: Approval?

    data class ContentActionUI(
        override val feed: Feed? = null,
        override val isActionPending: Boolean = false,
        val acknowledgement: Acknowledgement? = null,
        override val approval: Approval? = null
    ) : ContentActionUIState
}
