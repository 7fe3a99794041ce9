/*
 * Builds the expanded inbox style for a stack of stored push payloads, each one held as a JSON
 * string.
 */
package com.weldatra.advodroid.pushnotification.pushnotificationstyle

import androidx.core.app.NotificationCompat
import com.weldatra.advodroid.pushnotification.PushPayload
import com.weldatra.advodroid.util.network.JsonUtil

class NotificationStyleInbox {

    /**
     * One line per stored payload (its alert), the count as summary.
     */
    fun getNotificationStyle(payloads: Set<String>): NotificationCompat.Style {
        val style = NotificationCompat.InboxStyle()
        // A string that fails to parse, or has no alert or a blank alert, adds no line.
        payloads.mapNotNull { JsonUtil.fromJson(it, PushPayload::class.java)?.alert }
            .filter { it.isNotBlank() }
            .forEach { style.addLine(it) }
        // The count includes every stored string, even those that added no line.
        style.setSummaryText(payloads.size.toString())
        return style
    }
}
