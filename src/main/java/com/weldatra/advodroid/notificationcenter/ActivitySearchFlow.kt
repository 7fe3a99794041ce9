/*
 * Streams paged search results limited to activities. It sets the request's sourceType to
 * ACTIVITIES, pairs the request with an ActivitySourceBinder over the same view model, and
 * forwards every page batch to the collector.
 */
package com.weldatra.advodroid.notificationcenter

import androidx.paging.PagingData
import com.weldatra.advodroid.notificationcenter.models.NotificationDataModel
import com.weldatra.advodroid.notificationcenter.models.SearchRequest
import com.weldatra.advodroid.notificationcenter.ui.ContentTypes
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ActivitySearchFlow(private val viewModel: NotificationCenterViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<PagingData<NotificationDataModel>>,
        request: SearchRequest
    ) {
        collector.emitAll(
            viewModel.createSearchFlow(
                request.copy(sourceType = ContentTypes.ACTIVITIES),
                ActivitySourceBinder(viewModel)
            )
        )
    }
}
