package com.weldatra.advodroid.pushnotification.pushnotificationstyle

import androidx.core.app.NotificationCompat
import com.weldatra.advodroid.pushnotification.PushPayload

class NotificationStyleBigText {

    /**
     * Shows the whole alert text when the notification is expanded.
     */
    fun getNotificationStyle(payload: PushPayload): NotificationCompat.Style =
        NotificationCompat.BigTextStyle().bigText(payload.alert)
}
