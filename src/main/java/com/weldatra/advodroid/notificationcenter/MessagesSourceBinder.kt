/*
 * Acts as a plain function object, so it can be passed anywhere a (MessagesPagingSource) -> Unit
 * callback is expected.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.notificationcenter.source.MessagesPagingSource

// Binds the Messages paging source to the view model.
class MessagesSourceBinder(private val model: NotificationCenterViewModel) :
    (MessagesPagingSource) -> Unit {
    override fun invoke(messageSource: MessagesPagingSource) {
        bindMessagesSource(messageSource)
    }

    private fun bindMessagesSource(messageSource: MessagesPagingSource) {
        // Calls the setter through the NotificationCenterViewModel type and passes the held model
        // as its first argument.
        NotificationCenterViewModel.setMessagesSource(model, messageSource)
    }
}
