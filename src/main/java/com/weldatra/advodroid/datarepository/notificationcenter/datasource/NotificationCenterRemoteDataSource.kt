/*
 * Issues notification-center network calls through the service that RetrofitHelper returns, asking
 * for it again on each call. Search and bulk actions are scoped to whatever program id
 * StateManager holds at the moment they run, so that id has to be in place before they are called.
 */
package com.weldatra.advodroid.datarepository.notificationcenter.datasource

import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.notificationcenter.models.NCBulkActionRequestBody
import com.weldatra.advodroid.util.network.UrlUtil
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationCenterRemoteDataSource @Inject constructor(
    private val retrofitHelper: RetrofitHelper
) {
    // Splits the url into its path and query parameters before calling the service
    suspend fun fetchByUrl(url: String) = run {
        val pair = UrlUtil.splitQueryParameters(url)
        retrofitHelper.getNotificationCenterService().getNotificationsByUrl(
            pair.first,
            pair.second
        )
    }

    suspend fun search(params: Map<String, Any?>) = run {
        // Only the presence of the "query" key counts, even when its value is null; for example
        // {"query": "x"} goes to "/search", while {"page": 1} uses an empty path suffix.
        val uri = if (params.containsKey("query")) "/search" else ""
        // The full params map is passed on as well, so the "query" entry also travels along with
        // the path choice.
        retrofitHelper.getNotificationCenterService().getNotifications(StateManager.getProgramId(), uri, params)
    }

    /**
     * The service and the program id are both read at call time, so the action applies to the
     * current program.
     */
    suspend fun performAction(requestBody: NCBulkActionRequestBody) = run {
        val notificationCenterService = retrofitHelper.getNotificationCenterService()
        val programId = StateManager.getProgramId()
        notificationCenterService.performBulkAction(
            programId,
            requestBody
        )
    }
}
