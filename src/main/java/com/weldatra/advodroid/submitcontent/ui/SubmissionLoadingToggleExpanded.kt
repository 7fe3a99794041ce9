/*
 * Callback that flips a Boolean held in an untyped state and marks the inline constraint set as
 * dirty. That makes the next check of the set report it as changed.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class SubmissionLoadingToggleExpanded(
    var expandedState: MutableState<Any>,
    var constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // The cast throws if the state does not hold a Boolean.
        expandedState.value = !(expandedState.value as Boolean)
        constraintSet.knownDirty = true
    }
}
