package com.weldatra.advodroid.notificationcenter.models

import androidx.compose.runtime.State
import com.weldatra.advodroid.notificationcenter.ui.ContentTypes

/**
 * One inbox tab: its list, title, the label chips with their counts, and the live result counts.
 */
data class TabItemModel(
    val type: ContentTypes,
    val title: String,
    val actions: List<ActionLabel>,
    val notificationsCount: State<NotificationsCount>
)

/**
 * The count a tab shows: the results of its own list.
 */
fun tabItemCount(tab: TabItemModel): Int {
    val counts = tab.notificationsCount.value
    return when (tab.type) {
        ContentTypes.MESSAGES -> counts.messages
        ContentTypes.ACTIVITIES -> counts.activities
        ContentTypes.ARCHIVED -> counts.archived
    }
}
