/*
 * Inverts a boolean state and then calls constraintSet.i(true). The state is always flipped before
 * the constraint set is touched, so true becomes false and false becomes true.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ShortcutDetailHeaderPreviewToggle(
    private val visibilityState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    fun toggleVisibility() {
        val mutableState = visibilityState
        mutableState.value = !mutableState.value
        constraintSet.i(true)
    }

    override fun invoke() = toggleVisibility()
}
