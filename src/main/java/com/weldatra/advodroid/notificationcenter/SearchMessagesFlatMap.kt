/*
 * Runs a search limited to the Messages content type and forwards each resulting page of
 * notifications to the given collector.
 */
package com.weldatra.advodroid.notificationcenter

import androidx.paging.PagingData
import com.weldatra.advodroid.notificationcenter.models.NotificationDataModel
import com.weldatra.advodroid.notificationcenter.models.SearchRequest
import com.weldatra.advodroid.notificationcenter.ui.ContentTypes
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SearchMessagesFlatMap(private val model: NotificationCenterViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<PagingData<NotificationDataModel>>,
        request: SearchRequest,
    ) {
        // The request is copied with sourceType forced to MESSAGES, whatever it held before, and a
        // new MessagesSourceBinder is handed to createSearchFlow; emitAll suspends until that
        // search flow completes.
        collector.emitAll(
            NotificationCenterViewModel.createSearchFlow(
                model,
                request.copy(sourceType = ContentTypes.MESSAGES),
                MessagesSourceBinder(model),
            )
        )
    }
}
