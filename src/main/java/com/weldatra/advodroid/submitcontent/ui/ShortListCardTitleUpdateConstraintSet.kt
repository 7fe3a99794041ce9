/*
 * Runs after composition to pass on the layout's recorded constraints. Each invocation takes a
 * snapshot of the scope's container object as a RawConstraintSet. While either state holder is
 * still null, the snapshot is written into them. Once both hold a set, later snapshots go to the
 * channel instead.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ShortListCardTitleUpdateConstraintSet(
    private val scope: ConstraintLayoutScope, 
    private val state1: MutableState<RawConstraintSet?>, 
    private val state2: MutableState<RawConstraintSet?>, 
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        scope.ShortListCardTitleUpdateConstraintSet(
            state1,
            state2,
            channel
        )
    }

    public fun ConstraintLayoutScope.ShortListCardTitleUpdateConstraintSet(
        state1: MutableState<RawConstraintSet?>,
        state2: MutableState<RawConstraintSet?>,
        channel: Channel<RawConstraintSet>,
    ) {
        // Cloning keeps the snapshot unchanged when the scope is later reset and recorded again.
        val constraintSet = RawConstraintSet(containerObject.clone())
        val constraintSet1 = state1.value
        val constraintSet2 = state2.value
        // trySend does not suspend, and its result is ignored, so a snapshot the channel cannot
        // accept at that moment is not delivered.
        if (constraintSet1 != null && constraintSet2 != null) channel.trySend(constraintSet)
        else {
            state1.value = constraintSet
            // state2 copies state1 straight away, so both hold the same snapshot. For example, the
            // first run with both null fills both, and the second run sends to the channel.
            state2.value = state1.value
        }
    }
}
