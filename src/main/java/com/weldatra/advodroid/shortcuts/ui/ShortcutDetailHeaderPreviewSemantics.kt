/*
 * A semantics lambda that passes its receiver and the captured measurer to ToolingUtilsKt.a.
 * invoke and applyTestSemantics behave the same way.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.ToolingUtilsKt

internal class ShortcutDetailHeaderPreviewSemantics(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {

    fun applyTestSemantics(receiver: SemanticsPropertyReceiver) {
        ToolingUtilsKt.a(receiver, measurer)
    }

    override fun invoke(semantics: SemanticsPropertyReceiver) = applyTestSemantics(semantics)
}
