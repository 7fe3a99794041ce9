package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.notificationcenter.models.SearchRequest

// Calls removeArchiveOption when the request or its query is null or blank.
class ClearSearchOnEmptyQuery(private val model: NotificationCenterViewModel) {
    suspend operator fun invoke(request: SearchRequest?) {
        val query = request?.query
        // A null request and a blank query are handled the same way, for example "   ".
        if (request == null || query.isNullOrBlank()) {
            model.removeArchiveOption()
        }
    }
}
