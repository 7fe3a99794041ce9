/*
 * Puts the filtered options and the counters into a single value, unchanged, so they can be passed
 * on together.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.notificationcenter.models.BottomSheetOption
import com.weldatra.advodroid.notificationcenter.models.Counters

// Returns filtered options and current counters.
class UncompletedFilteredFunction {
    suspend operator fun invoke(
        filteredOptions: List<BottomSheetOption>,
        counters: Counters?
    ): Pair<List<BottomSheetOption>, Counters?> {
        // Null counters stay null, and the options list is held by reference as given.
        return Pair(filteredOptions, counters)
    }
}
