/*
 * Acts as a flow collector that writes each emitted Int into the model's selectedTab state.
 * Collecting an index flow with it keeps the selected tab in step with that flow.
 */
package com.weldatra.advodroid.notificationcenter.ui

import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import kotlinx.coroutines.flow.FlowCollector

class SelectedIndexCollector<T>(
    private val model: NotificationCenterViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        setSelectedIndex(value)
    }

    private suspend fun setSelectedIndex(i: Int) {
        // The value is stored as is, with no range check, including negative numbers.
        model.selectedTab.intValue = i
    }
}
