package com.weldatra.advodroid.events

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * A snackbar to show: [message] text, colours, optional action text and [action], and the
 * Snackbar duration constant.
 */
class SnackBarEvent(
    @StringRes val message: Int,
    @ColorRes val textColor: Int,
    @ColorRes val backgroundColor: Int,
    @StringRes val actionText: Int?,
    val duration: Int,
    val action: Runnable?
)
