/*
 * Singleton repository that hands each notification-center call straight to the remote data source
 * and returns its result. Fetching and searching pass their arguments through untouched; only bulk
 * actions are reshaped, into a request body.
 */
package com.weldatra.advodroid.datarepository.notificationcenter

import com.weldatra.advodroid.datarepository.notificationcenter.datasource.NotificationCenterRemoteDataSource
import com.weldatra.advodroid.notificationcenter.models.NCBulkActionRequestBody
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationCenterDataRepository @Inject constructor(
    private val notificationCenterRemoteDataSource: NotificationCenterRemoteDataSource
) :
    NotificationCenterRepository {
    override suspend fun fetchByUrl(url: String) = notificationCenterRemoteDataSource.fetchByUrl(url)

    override suspend fun search(params: Map<String, Any?>) = notificationCenterRemoteDataSource.search(params)

    /**
     * Wraps the action name and its id list, which may hold nulls, into an
     * NCBulkActionRequestBody, because the data source takes the body rather than the separate
     * values.
     */
    override suspend fun performAction(action: String, ids: List<String?>) =
        notificationCenterRemoteDataSource.performAction(NCBulkActionRequestBody(action = action, ids = ids))
}
