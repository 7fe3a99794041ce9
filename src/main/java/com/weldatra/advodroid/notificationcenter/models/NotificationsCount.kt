package com.weldatra.advodroid.notificationcenter.models

import com.weldatra.advodroid.notificationcenter.ui.UiStates

/*
This model is required to store the notifications counts for messages, activities and archived
* */
data class NotificationsCount(
    val messages: Int = 0,
    val activities: Int = 0,
    val archived: Int = 0
) {
    /**
     * Any state other than the three named ones gets messages plus activities, so archived never
     * counts toward that total.
     */
    fun countFor(uiState: UiStates): Int {
        return when (uiState) {
            UiStates.MESSAGES -> messages
            UiStates.ACTIVITIES -> activities
            UiStates.ARCHIVED -> archived
            else -> messages + activities
        }
    }
}
