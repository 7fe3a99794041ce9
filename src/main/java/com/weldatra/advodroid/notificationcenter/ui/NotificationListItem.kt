/*
 * Draws one inbox row through the notification card and handles selecting or opening it. Opening
 * queues a one-off WorkManager job that reports the open to the API. If the notification has a
 * non-blank action link, opening also starts the deeplink intent.
 */
package com.weldatra.advodroid.notificationcenter.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.notificationcenter.models.BottomSheetOption
import com.weldatra.advodroid.notificationcenter.models.NotificationDataModel
import com.weldatra.advodroid.workers.useractions.NotificationCenterApiWorker

/**
 * One row of an inbox list. Checking or unchecking the row goes to [onItemClicked] with the new
 * selection and the list's tab; tapping it sends it as opened (NotificationCenterApiWorker) and opens its link.
 */
@Composable
internal fun NotificationListItem(
    notification: NotificationDataModel,
    type: ContentTypes,
    isModifyMode: Boolean,
    selectedIds: Set<NotificationDataModel>,
    sortFilter: BottomSheetOption?,
    viewModel: NotificationCenterViewModel,
    context: Context,
    onItemClicked: (NotificationDataModel, Boolean, Int) -> Unit
) {
    // The selection check uses data-class equality over all constructor properties, not only id,
    // so a copy that differs in isRead does not count as selected.
    ProvideNotificationCenterCard(
        item = notification,
        showEditItem = isModifyMode,
        selectedItem = selectedIds.contains(notification),
        type = type,
        onItemSelected = { item, selected -> onItemClicked(item, selected, type.ordinal) },
        onItemClicked = { item -> openNotification(viewModel, context, item) },
        pairState = viewModel.undo?.let { it.done to it.ids }
    )
}

private fun openNotification(viewModel: NotificationCenterViewModel, context: Context, item: NotificationDataModel) {
    // The action is sent as its position in EditActionType.entries: OPEN is sixth, so 5 is sent.
    // Reordering the enum changes the number. ids is a one-element array and may hold a null id.
    WorkManager.getInstance(context).enqueue(
        OneTimeWorkRequest.Builder(NotificationCenterApiWorker::class.java)
            .setInputData(workDataOf("action" to EditActionType.all().indexOf(EditActionType.OPEN), "ids" to arrayOf(item.id)))
            .build()
    )
    // A null or blank link opens nothing, but the open job is already queued either way.
    item.action?.takeIf { it.isNotBlank() }?.let { link ->
        context.startActivity(DeeplinkHandler.createIntentWithUri(context, Uri.parse(link)))
    }
}
