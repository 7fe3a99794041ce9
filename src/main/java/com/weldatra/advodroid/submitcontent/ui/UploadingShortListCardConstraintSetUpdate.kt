/*
 * Performs the same constraint hand-off as ShortListCardTitleUpdateConstraintSet, written inline.
 * A cloned snapshot of the scope's container goes into state1 and state2 while either is null, and
 * to the channel once both are set.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class UploadingShortListCardConstraintSetUpdate(private val scope: ConstraintLayoutScope,private val state1: MutableState<RawConstraintSet?>,private val state2: MutableState<RawConstraintSet?>,private val channel: Channel<RawConstraintSet>) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        val constraintSet1 = state1.value
        val constraintSet2 = state2.value
        if (constraintSet1 != null && constraintSet2 != null) channel.trySend(constraintSet)
        else {
            state1.value = constraintSet
            // Copying state1 into state2 fills both on a single call, so the second invocation
            // already sends.
            state2.value = state1.value
        }
    }
}
