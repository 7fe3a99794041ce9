/*
 * Holds how a notification label looks, with every colour and icon given as an Android resource
 * id, and maps each ActionLabelType to its default look. The when in createActionLabel has no else
 * branch, so a new ActionLabelType needs its own branch there.
 */
package com.weldatra.advodroid.notificationcenter.models

import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.ui.ActionLabelType

/**
 * actionIcon is null when the label shows no icon; actionText and actionsCount default to empty
 * and zero.
 */
data class ActionLabel(val type: ActionLabelType,val actionText: String ="",
                       val actionColor: Int, val actionIcon: Int?,
                       val actionsCount: Int = 0,val iconColor: Int )

/**
 * The label of [type] in its colours and icon, with no text and no count; callers copy in the
 * count (see buildActionLabels) or the text.
 */
fun createActionLabel(type: ActionLabelType): ActionLabel = when (type) {
    ActionLabelType.IMPORTANT -> ActionLabel(
        type = type,
        actionColor = R.color.important,
        actionIcon = R.drawable.ic_important,
        iconColor = R.color.important_icon
    )
    ActionLabelType.ACTION_REQUIRED -> ActionLabel(
        type = type,
        actionColor = R.color.action_required,
        actionIcon = R.drawable.ic_action_required,
        iconColor = R.color.action_required_icon
    )
    /**
     * Archive uses the same colour resource for the label and its icon.
     */
    ActionLabelType.ARCHIVE -> ActionLabel(
        type = type,
        actionColor = R.color.archive,
        actionIcon = R.drawable.ic_archive,
        iconColor = R.color.archive
    )
    /**
     * Both reading types share one grey style with no icon.
     */
    ActionLabelType.MUST_READ, ActionLabelType.READ -> ActionLabel(
        type = type,
        actionColor = R.color.grey_5,
        actionIcon = null,
        iconColor = R.color.grey_90
    )
}
