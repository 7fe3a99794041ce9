/*
 * Zero-argument action that flips a boolean state and then calls dsl.i(true). Because the flip
 * comes first, the state already holds its new value when dsl.i runs.
 */
package com.weldatra.advodroid.explore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutToggle(
    private val state: MutableState<Boolean>,
    private val dsl: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override fun invoke() {
        this.state.value = !this.state.value
        this.dsl.i(true)
    }
    
}
