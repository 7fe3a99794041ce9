/*
 * Acts as a plain function object, so it can be passed anywhere a (MessagesPagingSource) -> Unit
 * callback is expected.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.notificationcenter.source.MessagesPagingSource

// Binds the Archived paging source to the view model.
class ArchivedSourceBinder(private val model: NotificationCenterViewModel) :
    (MessagesPagingSource) -> Unit {
    override fun invoke(archivedSource: MessagesPagingSource) {
        bindArchivedSource(archivedSource)
    }

    private fun bindArchivedSource(archivedSource: MessagesPagingSource) {
        // Calls the setter through the NotificationCenterViewModel type and passes the held model
        // as its first argument.
        NotificationCenterViewModel.setArchivedSource(model, archivedSource)
    }
}
