/*
 * Wraps a clone of the scope's constraint object in a new RawConstraintSet on every call. While
 * either state is still null, the set is stored in both states. Once both states hold values, each
 * new set is passed to channel.h instead.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ShortcutDetailHeaderPreviewUpdateConstraintSet(
    private val constraintScope: ConstraintLayoutScope,
    private val constraintSetState: MutableState<RawConstraintSet?>,
    private val lastConstraintSetState: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    fun updateConstraintSet() {
        val constraintObject = constraintScope.f()
        val modifiedConstraintSet = RawConstraintSet(constraintObject.clone())
        if (constraintSetState.value != null &&
            lastConstraintSetState.value != null
        ) {
            channel.h(modifiedConstraintSet)
        } else {
            constraintSetState.value = modifiedConstraintSet
            // Both states end up holding the one instance just created.
            lastConstraintSetState.value = constraintSetState.value
        }
    }

    override fun invoke() = updateConstraintSet()
}
