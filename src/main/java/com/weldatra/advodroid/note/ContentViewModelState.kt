/*
 * Internal snapshot of the feed, acknowledgement, approval and pending flag, converted field for
 * field into the public UI state type.
 */
package com.weldatra.advodroid.note

import com.weldatra.advodroid.api.model.feed.Acknowledgement
import com.weldatra.advodroid.api.model.feed.Approval
import com.weldatra.advodroid.api.model.feed.Feed

/**
 * Internal state behind the UI state of [ContentActionViewModel]
 */
internal data class ContentViewModelState(
    val feed: Feed? = null,
    val isActionPending: Boolean = false,
    val acknowledgement: Acknowledgement? = null,
    val approval: Approval? = null
) {
    fun toContentActionUIState(): ContentActionUIState {
        // Arguments are positional and follow the data class's declared order.
        return ContentActionUIState.ContentActionUI(feed,isActionPending, acknowledgement,approval)
    }
}
