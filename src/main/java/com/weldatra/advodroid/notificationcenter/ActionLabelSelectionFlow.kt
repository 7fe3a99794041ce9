/*
 * Checks whether the selected bottom-sheet options match exactly the action labels that have a
 * positive message counter. The true or false answer is streamed to the collector as a state flow.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.notificationcenter.models.BottomSheetOption
import com.weldatra.advodroid.notificationcenter.models.Counters
import com.weldatra.advodroid.notificationcenter.ui.ActionLabelType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll

class ActionLabelSelectionFlow {

    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        pair: Pair<List<BottomSheetOption>, Counters>
    ) {
        val bottomSheetOptions = pair.first
        val counters: Counters = pair.second

        val preferredTypes = mutableListOf<ActionLabelType>()

        // Only message counters are read. With null messages the list stays empty, so the result
        // is true only when no options are selected.
        counters.messages?.let { messages ->
            if (messages.actionRequired != null && messages.actionRequired > 0) {
                preferredTypes += ActionLabelType.ACTION_REQUIRED
            }
            if (messages.important != null && messages.important > 0) {
                preferredTypes += ActionLabelType.IMPORTANT
            }
        }

        // For example, actionRequired 3 and important 0 give [ACTION_REQUIRED]. One option of that
        // type yields true, while adding any second option fails the size check.
        val selected = if (
            bottomSheetOptions.size == preferredTypes.size &&
            preferredTypes.all { type -> bottomSheetOptions.any { it.type == type } }
        ) {
            MutableStateFlow(true)
        } else {
            MutableStateFlow(false)
        }

        // A StateFlow never completes, so this call suspends until its coroutine is cancelled.
        collector.emitAll(selected)
    }
}
