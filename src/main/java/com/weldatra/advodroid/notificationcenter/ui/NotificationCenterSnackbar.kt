/*
 * Shows the notification center's undo snackbar. The message comes from the type of the view
 * model's pending undo action and is filled with the pending count, and the undo and auto-hide
 * callbacks go straight to the view model.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.ui.base.baseSnackbar

@Composable
fun NotificationCenterSnackbar(viewModel: NotificationCenterViewModel) {
    val count by viewModel.pendingCount.collectAsState()

    // If undo is null or its type is not listed, the archive message is used. Because count is
    // collected as state, the text is rebuilt whenever pendingCount emits.
    val undoText = stringResource(
        when (viewModel.undo?.type) {
            EditActionType.MARK_AS_UNREAD -> R.string.read_snackbar_message
            EditActionType.MARK_AS_READ -> R.string.unread_snackbar_message
            EditActionType.ARCHIVE -> R.string.unarchive_snackbar_message
            EditActionType.UNARCHIVE -> R.string.archive_snackbar_message
            else -> R.string.archive_snackbar_message
        },
        count
    )

    // Remembered per view model, so each recomposition passes the same function reference objects
    // to baseSnackbar.
    val onUndo = remember(viewModel) { viewModel::doUndoAction }
    val onHide = remember(viewModel) { viewModel::hideSnackbar }

    baseSnackbar(
        text = undoText,
        actionText = R.string.undo,
        hideIcon = true,
        dismissOnScroll = true,
        onAction = onUndo,
        onAutoHide = onHide
    )
}
