package com.weldatra.advodroid.events

import com.weldatra.advodroid.ApplicationConstants

/**
 * A feed item changed: [type] of update, the item as JSON, and whether the update succeeded.
 */
class UpdateFeedItemEvent(
    val type: ApplicationConstants.UpdateEventType,
    val feedJson: String?,
    val isSuccessful: Boolean
) {
    val updateType: ApplicationConstants.UpdateEventType get() = type

    val isSuccess: Boolean get() = isSuccessful

    fun eventType(): ApplicationConstants.UpdateEventType = type
}
