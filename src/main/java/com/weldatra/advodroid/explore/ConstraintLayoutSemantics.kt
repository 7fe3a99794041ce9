/*
 * Semantics block that passes its receiver and the same Measurer2 used for measuring and placing
 * to ToolingUtilsKt.a.
 */
package com.weldatra.advodroid.explore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.ToolingUtilsKt

class ConstraintLayoutSemantics(
    private val measurer: Measurer2,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        ToolingUtilsKt.a(receiver, this.measurer)
    }
    
}
