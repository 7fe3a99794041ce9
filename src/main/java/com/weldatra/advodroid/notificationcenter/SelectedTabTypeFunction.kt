/*
 * Takes the current list of displayed tabs and the selected index, and maps that index to the
 * tab's content type.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.notificationcenter.ui.ContentTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

// Returns the ContentTypes for the selected tab.
class SelectedTabTypeFunction(private val model: NotificationCenterViewModel) {
    suspend operator fun invoke(scope: CoroutineScope): ContentTypes {
        // first() suspends until displayedTabs emits a value, then works on that single snapshot.
        val tabs = model.displayedTabs.first()
        val tabCount = tabs.size
        // This clamps a stale index: with 3 tabs, index 5 becomes 2 and -1 becomes 0; with no tabs
        // the range 0..-1 is empty and coerceIn throws.
        val selectedTabIndex = model.selectedTab.value.coerceIn(0, tabCount - 1)
        val selectedTabContentType = tabs[selectedTabIndex].type
        return selectedTabContentType
    }
}
