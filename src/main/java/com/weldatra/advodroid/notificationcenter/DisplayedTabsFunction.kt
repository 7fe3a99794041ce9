/*
 * Passes its three inputs through unchanged as one value, in argument order: UI state first,
 * counters second, options third.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.notificationcenter.models.BottomSheetOption
import com.weldatra.advodroid.notificationcenter.models.Counters
import com.weldatra.advodroid.notificationcenter.ui.UiStates

// Combines the UI state, counters and filter options into one triple.
class DisplayedTabsFunction {
    suspend operator fun invoke(
        uiState: UiStates,
        counters: Counters,
        filterActions: List<BottomSheetOption>?
    ): Triple<UiStates, Counters, List<BottomSheetOption>?> {
        // A null options list stays null here; it is not replaced by an empty list.
        return Triple(uiState, counters, filterActions)
    }
}
