package com.weldatra.advodroid.notificationcenter.models

import com.weldatra.advodroid.notificationcenter.ui.ActionLabelType
import com.weldatra.advodroid.notificationcenter.ui.ContentTypes
import com.weldatra.advodroid.notificationcenter.ui.EditActionType

/**
 * A notification as the inbox lists it. Edits made on the list ([applyEditAction]) change the
 * model itself, so the rows re-read isRead, actionLabels and isCompleted afterwards.
 */
data class NotificationDataModel(
    val id: String?,
    val text: String?,
    val listType: ContentTypes,
    val title: String? = null,
    val message: String? = null,
    val avatar: Avatar? = null,
    val subtitle: String? = null,
    val action: String? = null,
    val summary: String? = null,
    val createdAt: String? = null,
    var isRead: Boolean = false,
    val isPinned: Boolean = false,
    val iconUrl: String? = null,
    val category: String? = null,
    val actionId: String? = null
) {
    var actionLabels: MutableMap<ActionLabelType, List<ActionLabel>> = mutableMapOf()
    var isCompleted: Boolean? = null
    var isArchived: Boolean = listType == ContentTypes.ARCHIVED

    val sender: String? get() = title
    val subject: String? get() = subtitle
    val tag: String? get() = category
    val time: String? get() = createdAt
}

/**
 * Applies an edit made in the list to this notification. The labels map is replaced rather than
 * changed, so states holding the previous map see a new value.
 */
fun NotificationDataModel.applyEditAction(type: EditActionType) {
    when (type) {
        EditActionType.MARK_AS_READ, EditActionType.OPEN -> {
            isRead = true
            actionLabels = actionLabels.filterKeys { it != ActionLabelType.MUST_READ }.toMutableMap()
        }
        EditActionType.MARK_AS_UNREAD -> isRead = false
        EditActionType.ARCHIVE -> isArchived = true
        EditActionType.UNARCHIVE -> {
            isArchived = false
            actionLabels = actionLabels.filterKeys { it != ActionLabelType.ARCHIVE }.toMutableMap()
        }
        EditActionType.CLEAR_LABELS -> {
            actionLabels = actionLabels.filterKeys { it == ActionLabelType.ARCHIVE }.toMutableMap()
            isCompleted = true
        }
    }
}

/**
 * The notifications among [items] that [type] would change: unread ones can be marked read, read
 * ones unread, archived ones unarchived, the others archived; labels clear only where some stand.
 */
fun filterByEditAction(
    items: List<NotificationDataModel>,
    type: EditActionType
): List<NotificationDataModel> = items.filter { item ->
    when (type) {
        EditActionType.MARK_AS_READ -> !item.isRead
        EditActionType.MARK_AS_UNREAD -> item.isRead
        EditActionType.ARCHIVE -> !item.isArchived
        EditActionType.UNARCHIVE -> item.isArchived
        EditActionType.CLEAR_LABELS -> item.actionLabels.keys.any { it != ActionLabelType.ARCHIVE }
        EditActionType.OPEN -> true
    }
}
