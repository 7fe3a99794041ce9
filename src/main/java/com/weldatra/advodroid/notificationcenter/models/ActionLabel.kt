package com.weldatra.advodroid.notificationcenter.models

import com.weldatra.advodroid.notificationcenter.ui.ActionLabelType

/**
 * Both colours have no default, so every label must supply them.
 */
data class ActionLabel(val type: ActionLabelType,val actionText: String ="",
                       val actionColor: Int, val actionIcon: Int?,
                       val actionsCount: Int = 0,val iconColor: Int )
