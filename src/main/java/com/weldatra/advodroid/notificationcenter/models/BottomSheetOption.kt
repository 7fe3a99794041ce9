/*
 * Describes one entry in a bottom sheet: its label type, an optional icon resource, a title, tint
 * and icon colours that default to grey, and the callback it carries.
 */
package com.weldatra.advodroid.notificationcenter.models

import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.ui.ActionLabelType

data class BottomSheetOption(
    val type: ActionLabelType,
    val icon: Int? = null,
    val title: String,
    val tintColorRes: Int = R.color.grey_90,
    val iconColorRes: Int = R.color.grey_90,
    val action: () -> Unit
)
