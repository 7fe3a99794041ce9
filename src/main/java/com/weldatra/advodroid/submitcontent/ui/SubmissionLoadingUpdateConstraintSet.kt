/*
 * Callback that turns the scope's current container object into a RawConstraintSet. The first
 * snapshot fills both states, and once both states hold a value, each later one is offered to the
 * channel.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

class SubmissionLoadingUpdateConstraintSet(
    val scope: ConstraintLayoutScope,
    val firstState: MutableState<RawConstraintSet?>,
    val secondState: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())

        if (firstState.value != null && secondState.value != null) {
            // trySend does not suspend, and its result is ignored, so a snapshot the channel
            // cannot accept is dropped.
            channel.trySend(rawConstraintSet)
        } else {
            // If either state is null, both end up holding this same snapshot.
            firstState.value = rawConstraintSet
            secondState.value = firstState.value
        }
    }
}
