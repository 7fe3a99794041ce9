package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.runtime.Composable
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.notificationcenter.models.ActionLabel
import com.weldatra.advodroid.notificationcenter.models.createActionLabel

/**
 * The archive item of the selection toolbar: archive, or unarchive in the archived list and for
 * search results. The label handed on carries the edit's api name as its text.
 */
@Composable
internal fun ToolbarArchiveContent(
    uiState: UiStates,
    selectionEnabled: Boolean,
    archiveEnabled: Boolean,
    doneEnabled: Boolean,
    onArchivedClicked: (ActionLabel) -> Unit
) {
    ToolbarActionIcons(uiState, selectionEnabled, archiveEnabled, doneEnabled) { archive ->
        onArchivedClicked(editLabel(ActionLabelType.ARCHIVE, if (archive) EditActionType.ARCHIVE else EditActionType.UNARCHIVE))
    }()
}

/**
 * The mark-as item of the selection toolbar: mark read, or mark unread (must read).
 */
@Composable
internal fun ToolbarMarkAsReadContent(
    markAsReadVisible: Boolean,
    markAsReadEnabled: Boolean,
    onMarkAsReadClicked: (ActionLabel) -> Unit
) {
    ActionsToolbarContent(markAsReadVisible, markAsReadEnabled) { read ->
        onMarkAsReadClicked(
            if (read) editLabel(ActionLabelType.READ, EditActionType.MARK_AS_READ)
            else editLabel(ActionLabelType.MUST_READ, EditActionType.MARK_AS_UNREAD)
        )
    }.renderActions()
}

private fun editLabel(type: ActionLabelType, edit: EditActionType): ActionLabel =
    createActionLabel(type).copy(actionText = edit.actionName())

private fun editActionOf(label: ActionLabel): EditActionType? =
    EditActionType.all().firstOrNull { it.actionName() == label.actionText }

/**
 * Done: leaves selection mode.
 */
internal fun onArchiveSelected(viewModel: NotificationCenterViewModel) {
    viewModel.modifyMode.value = false
    viewModel.clearSelection()
}

/**
 * The archive item: archiving asks first when selected items still need action.
 */
internal fun onMarkReadChanged(viewModel: NotificationCenterViewModel, label: ActionLabel) {
    when (val edit = editActionOf(label)) {
        EditActionType.ARCHIVE -> viewModel.confirmArchive { viewModel.performEditAction(EditActionType.ARCHIVE) }
        null -> Unit
        else -> viewModel.performEditAction(edit)
    }
}

/**
 * The mark-as item: marks the selection read or unread.
 */
internal fun onArchiveChanged(viewModel: NotificationCenterViewModel, label: ActionLabel) {
    editActionOf(label)?.let { viewModel.performEditAction(it) }
}

internal fun onFiltersClicked(viewModel: NotificationCenterViewModel) {
    viewModel.showBottomSheet(true, BottomSheetType.FILTERS)
}
