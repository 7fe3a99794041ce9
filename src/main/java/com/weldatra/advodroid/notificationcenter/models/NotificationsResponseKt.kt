/*
 * Turns notification counters and notification payloads into what the notification center
 * displays. formatCount caps a number for display. buildActionLabels reads the counters of one
 * content type and emits one label for each positive count that the selected filters allow. The
 * sum helpers add message and activity counts but leave archived out. toDataModel copies a
 * notification's attributes into a NotificationDataModel and groups its label strings by label
 * type. Null counter blocks and null fields are read as zero or skipped rather than dereferenced.
 */
package com.weldatra.advodroid.notificationcenter.models

import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.ui.ActionLabelType
import com.weldatra.advodroid.notificationcenter.ui.ContentTypes
import com.weldatra.advodroid.util.DateUtil

/*
This method formats the count to be displayed to users
It returns maxCount+ when count is above maxCount
e.g. with maxCount 99 it renders 99+ for any count above 99
 */
fun formatCount(
    count: Int,
    maxCount: Int
): String {
    // Only a strictly larger count gets the suffix. With maxCount 99, a count of 99 shows as "99"
    // and 100 shows as "99+". Negative counts pass through unchanged.
    return if (count > maxCount)
        maxCount.toString() + "+"
    else
        count.toString()
}

/*
    This method sets the counters(important, action required,must read) for each type of
    notifications (messages, activities and archived)
    @params: type: type of notifications(messages,activities, archived)
    @params: selectedFilters: represents list of filters selected
    Method sets the respective labels with their count and returns the list of labels
    e.g. Might be important with count 58, action required with count 16, must read with count 22
 */
fun Counters.buildActionLabels(
    type: ContentTypes,
    selectedFilters: MutableList<ActionLabelType>
): MutableList<ActionLabel> {
    // The list keeps insertion order, so each branch fixes the order of its labels: messages put
    // action required first, while activities and archived put important first.
    val actions = mutableListOf<ActionLabel>()
    // A type other than the three handled here leaves the list empty.
    when (type) {
        ContentTypes.MESSAGES -> {
            // A null counter block for this type adds no labels, so the result is an empty list.
            messages?.let { message ->
                if (selectedFilters.isEmpty() ||
                    selectedFilters.contains(ActionLabelType.ACTION_REQUIRED) == true
                ) {
                    // A label is added only for a positive count. A null count is read as 0, and a
                    // count of 0 adds no label even when its filter is selected.
                    if ((message.actionRequired ?: 0) > 0) {
                        actions.add(
                            createActionLabel(ActionLabelType.ACTION_REQUIRED)
                                .copy(actionsCount = message.actionRequired ?: 0)
                        )
                    }
                }

                // An empty filter list lets every label type through; otherwise only the selected
                // types are checked. For example, filters [MUST_READ] with important 58 and unread
                // 22 yield a single MUST_READ label with count 22.
                if (selectedFilters.isEmpty() ||
                    selectedFilters.contains(ActionLabelType.IMPORTANT) == true
                ) {
                    if ((message.important ?: 0) > 0) {
                        actions.add(
                            createActionLabel(ActionLabelType.IMPORTANT)
                                .copy(actionsCount = message.important ?: 0)
                        )
                    }
                }

                if (selectedFilters.isEmpty() ||
                    selectedFilters.contains(ActionLabelType.MUST_READ) == true
                ) {
                    // The must read label takes its number from the unread field.
                    if ((message.unread ?: 0) > 0) {
                        actions.add(
                            createActionLabel(ActionLabelType.MUST_READ)
                                .copy(actionsCount = message.unread ?: 0)
                        )
                    }
                }
            }
        }

        ContentTypes.ACTIVITIES -> {
            activities?.let { activities ->

                if (selectedFilters.isEmpty() ||
                    selectedFilters.contains(ActionLabelType.IMPORTANT) == true
                ) {
                    if ((activities.important ?: 0) > 0) {
                        actions.add(
                            createActionLabel(ActionLabelType.IMPORTANT)
                                .copy(actionsCount = activities.important ?: 0)
                        )
                    }
                }

                if (selectedFilters.isEmpty() ||
                    selectedFilters.contains(ActionLabelType.ACTION_REQUIRED) == true
                ) {
                    if ((activities.actionRequired ?: 0) > 0) {
                        actions.add(
                            createActionLabel(ActionLabelType.ACTION_REQUIRED)
                                .copy(actionsCount = activities.actionRequired ?: 0)
                        )
                    }

                }

                if (selectedFilters.isEmpty() ||
                    selectedFilters.contains(ActionLabelType.MUST_READ) == true
                ) {
                    if ((activities.unread ?: 0) > 0) {
                        actions.add(
                            createActionLabel(ActionLabelType.MUST_READ)
                                .copy(actionsCount = activities.unread ?: 0)
                        )
                    }
                }
            }
        }

        // Archived counts are read only here; the sum helpers below ignore them.
        ContentTypes.ARCHIVED -> {
            archived?.let { archived ->
                if (selectedFilters.isEmpty() ||
                    selectedFilters.contains(ActionLabelType.IMPORTANT) == true
                ) {

                    if ((archived.important ?: 0) > 0) {
                        actions.add(
                            createActionLabel(ActionLabelType.IMPORTANT)
                                .copy(actionsCount = archived.important ?: 0)
                        )
                    }
                }

                if (selectedFilters.isEmpty() ||
                    selectedFilters.contains(ActionLabelType.ACTION_REQUIRED) == true
                ) {
                    if ((archived.actionRequired ?: 0) > 0) {
                        actions.add(
                            createActionLabel(ActionLabelType.ACTION_REQUIRED)
                                .copy(actionsCount = archived.actionRequired ?: 0)
                        )
                    }
                }

                if (selectedFilters.isEmpty() ||
                    selectedFilters.contains(ActionLabelType.MUST_READ) == true
                ) {
                    if ((archived.unread ?: 0) > 0) {
                        actions.add(
                            createActionLabel(ActionLabelType.MUST_READ)
                                .copy(actionsCount = archived.unread ?: 0)
                        )
                    }
                }
            }
        }
    }
    return actions
}

/*
Sum of action required and important counts of messages and activities
 */
fun Counters.importantAndActionRequiredCount(): Int {
    // A null block contributes 0. For example, messages with actionRequired 16 and important 58
    // plus null activities gives 74.
    val messagesCount = messages?.let { (it.actionRequired ?: 0) + (it.important ?: 0) } ?: 0
    val activitiesCount = activities?.let { (it.actionRequired ?: 0) + (it.important ?: 0) } ?: 0
    return messagesCount + activitiesCount
}

/*
Sum of unread counts of messages and activities
 */
fun Counters.unreadCount(): Int {
    // For example, 22 unread messages and 5 unread activities give 27; archived unread counts are
    // not included.
    return (messages?.unread ?: 0) + (activities?.unread ?: 0)
}

/**
 * Flattens the notification into the display model and tags it with listType. A null attributes
 * object gives null text fields, and isRead and isPinned then default to false.
 */
fun Notification.toDataModel(listType: ContentTypes): NotificationDataModel {

    val model = NotificationDataModel(
        id = this.id,
        text = this.text,
        listType = listType,
        title = this.attributes?.title,
        message = this.attributes?.message,
        avatar = this.attributes?.avatar,
        subtitle = this.attributes?.subtitle,
        action = this.attributes?.action,
        summary = this.attributes?.summary,
        createdAt = DateUtil.formatDate(this.attributes?.createdAt, null, true),
        isRead = this.attributes?.isRead ?: false,
        isPinned = this.attributes?.isPinned ?: false,
        iconUrl = this.attributes?.iconUrl,
        category = this.attributes?.category
    )

    // Each label string becomes an ActionLabel of this type with its colour and icon resources. A
    // null or empty list puts no entry in the map, so a present key always has at least one label.
    // put replaces any existing entry for the key.
    attributes?.labels?.important?.let {
        if (it.isNotEmpty()) {
            model.actionLabels.put(
                ActionLabelType.IMPORTANT,
                it.map { labelType ->
                    ActionLabel(
                        type = ActionLabelType.IMPORTANT,
                        actionText = labelType,
                        actionColor = R.color.important,
                        actionIcon = R.drawable.ic_important,
                        iconColor = R.color.important_icon
                    )
                }
            )
        }
    }

    // Only the important and action required types are filled from the payload labels; this
    // function never adds a MUST_READ entry.
    attributes?.labels?.actionRequired?.let {
        if (it.isNotEmpty()) {
            model.actionLabels.put(
                ActionLabelType.ACTION_REQUIRED,
                it.map { labelType ->
                    ActionLabel(
                        type = ActionLabelType.ACTION_REQUIRED,
                        actionText = labelType,
                        actionColor = R.color.action_required,
                        actionIcon = R.drawable.ic_action_required,
                        iconColor = R.color.action_required_icon
                    )
                }
            )
        }
    }



    return model
}

/*
Total shown on the notification center's bottom-bar badge: the must read (unread) messages and
activities
 */
fun Counters.getMustReadTotal(): Int = unreadCount()
