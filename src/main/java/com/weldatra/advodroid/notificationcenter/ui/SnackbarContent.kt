/*
 * Supplies snackbar content as a composable that takes SnackbarData, and draws
 * NotificationCenterSnackbar with the view model.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel

class SnackbarContent(
    private val model: NotificationCenterViewModel
) {
    @Composable
    fun renderSnackbar(it: SnackbarData) {
        NotificationCenterSnackbar(model)
    }
}
