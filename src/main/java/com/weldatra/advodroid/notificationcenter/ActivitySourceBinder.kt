/*
 * Acts as a plain function object, so it can be passed anywhere a (MessagesPagingSource) -> Unit
 * callback is expected.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.notificationcenter.source.MessagesPagingSource

// Binds the Activities paging source to the view model.
class ActivitySourceBinder(private val model: NotificationCenterViewModel) :
    (MessagesPagingSource) -> Unit {
    override fun invoke(activitySource: MessagesPagingSource) {
        bindActivitySource(activitySource)
    }

    private fun bindActivitySource(activitySource: MessagesPagingSource) {
        // Calls the setter through the NotificationCenterViewModel type and passes the held model
        // as its first argument.
        NotificationCenterViewModel.setActivitiesSource(model, activitySource)
    }
}
