package com.weldatra.advodroid.datarepository.notificationcenter

import com.weldatra.advodroid.notificationcenter.models.NotificationsResponse

/**
 * The notification center of the current program: notification pages, search and bulk actions.
 */
interface NotificationCenterRepository {

    /**
     * Loads the page a server link points at, e.g. the links.next of an earlier page.
     */
    suspend fun fetchByUrl(url: String): NotificationsResponse

    suspend fun search(params: Map<String, Any?>): NotificationsResponse

    suspend fun performAction(action: String, ids: List<String?>): Any?
}
