package com.weldatra.advodroid.explore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Class responsible for updating constraint sets.
 */
class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val constraintSetState: MutableState<RawConstraintSet?>,
    private val lastConstraintSetState: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) {
    fun updateConstraintSet() {
        // The clone gives this set its own copy of the container instead of the scope's live one.
        val set = RawConstraintSet(scope.containerObject.clone())

        // The first set is stored directly; later sets are sent through the channel.
        if (constraintSetState.value == null || lastConstraintSetState.value == null) {
            constraintSetState.value = set
            // Both states are non-null after this, so later calls take the channel branch.
            lastConstraintSetState.value = constraintSetState.value
        } else {
            // trySend never suspends; if the channel cannot take the set, it is dropped.
            channel.trySend(set)
        }
    }
}
