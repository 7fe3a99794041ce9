/*
 * Checks the inbox model helpers with no server or screen: notifications become data models, are
 * filtered by an edit action and are then changed by it, and server counters become tab labels and
 * totals. Filtering keeps only the models an action would change. Applying an action changes the
 * model in place, so a later filter over the same objects sees the new state. The counts test
 * traces fixed counters through the label builder, the must-read total and a per-state count.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.notificationcenter.models.Counters
import com.weldatra.advodroid.notificationcenter.models.Counts
import com.weldatra.advodroid.notificationcenter.models.Labels
import com.weldatra.advodroid.notificationcenter.models.Notification
import com.weldatra.advodroid.notificationcenter.models.NotificationAttributes
import com.weldatra.advodroid.notificationcenter.models.NotificationsCount
import com.weldatra.advodroid.notificationcenter.models.applyEditAction
import com.weldatra.advodroid.notificationcenter.models.buildActionLabels
import com.weldatra.advodroid.notificationcenter.models.filterByEditAction
import com.weldatra.advodroid.notificationcenter.models.getMustReadTotal
import com.weldatra.advodroid.notificationcenter.models.toDataModel
import com.weldatra.advodroid.notificationcenter.ui.ActionLabelType
import com.weldatra.advodroid.notificationcenter.ui.ContentTypes
import com.weldatra.advodroid.notificationcenter.ui.EditActionType
import com.weldatra.advodroid.notificationcenter.ui.UiStates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner

/**
 * The inbox's bulk edits apply only to the notifications they change, and its tabs count the
 * labels the server reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InboxEditActionsTest {

    @Test
    fun editActionsApplyOnlyWhereTheyChangeSomething() {
        // Unread and carrying an important label, so mark-as-read and clear-labels both have
        // something to change on it.
        val unread = Notification(
            id = "n1",
            attributes = NotificationAttributes(isRead = false, labels = Labels(important = arrayListOf("Urgent")))
        ).toDataModel(ContentTypes.MESSAGES)
        // Already read and without labels, so neither of those two actions would touch it.
        val read = Notification(id = "n2", attributes = NotificationAttributes(isRead = true))
            .toDataModel(ContentTypes.MESSAGES)

        assertEquals(listOf(unread), filterByEditAction(listOf(unread, read), EditActionType.MARK_AS_READ))
        assertEquals(listOf(unread), filterByEditAction(listOf(unread, read), EditActionType.CLEAR_LABELS))

        // Both calls change this same object, which is still the element of the lists filtered
        // below.
        unread.applyEditAction(EditActionType.MARK_AS_READ)
        unread.applyEditAction(EditActionType.CLEAR_LABELS)

        assertTrue(unread.isRead)
        assertFalse(unread.actionLabels.containsKey(ActionLabelType.IMPORTANT))
        assertTrue(filterByEditAction(listOf(unread, read), EditActionType.MARK_AS_READ).isEmpty())
        // Archive picks both models, whatever their read state or labels.
        assertEquals(2, filterByEditAction(listOf(unread, read), EditActionType.ARCHIVE).size)
    }

    @Test
    fun countsFollowTheServerCountersAndSelectedFilters() {
        val counters = Counters(
            messages = Counts(unread = 22, important = 58, actionRequired = 16),
            activities = Counts(unread = 3, important = 0, actionRequired = 1)
        )

        // With IMPORTANT selected, the message labels narrow to that one type, carrying the
        // server's important count of 58.
        val messageLabels = counters.buildActionLabels(ContentTypes.MESSAGES, mutableListOf(ActionLabelType.IMPORTANT))
        // Nothing selected: activities get action required (1) and must read (3, their unread
        // count); important, at 0, gives no label.
        val activityLabels = counters.buildActionLabels(ContentTypes.ACTIVITIES, mutableListOf())

        assertEquals(listOf(ActionLabelType.IMPORTANT to 58), messageLabels.map { it.type to it.actionsCount })
        assertEquals(
            listOf(ActionLabelType.ACTION_REQUIRED to 1, ActionLabelType.MUST_READ to 3),
            activityLabels.map { it.type to it.actionsCount }
        )
        // 25 is the two unread counts added, 22 + 3.
        assertEquals(25, counters.getMustReadTotal())
        // 7 = 4 messages + 3 activities; the 9 archived are not part of the common count.
        assertEquals(7, NotificationsCount(messages = 4, activities = 3, archived = 9).countFor(UiStates.COMMON))
    }
}
