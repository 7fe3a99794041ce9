/*
 * Supplies the constrain block for a short-list card item's icon view as a reusable function
 * object. The icon is pinned to the parent's top and end. Its start links to a vertical anchor
 * plus an offset in dp, and its width fills the span between those links.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Ref

internal class ShortListCardItemIconConstraints(
    private val titleAnchor: Ref.ObjectRef<ConstraintLayoutBaseScope.VerticalAnchor>,
    private val titleOffset: Ref.FloatRef,
) : (ConstrainScope) -> Unit {

    override fun invoke(eachIconView: ConstrainScope) {
        ShortListCardItemIconConstraints(eachIconView, titleAnchor, titleOffset)
    }

    private fun ShortListCardItemIconConstraints(
        eachIconView: ConstrainScope,
        titleAnchor: Ref.ObjectRef<ConstraintLayoutBaseScope.VerticalAnchor>,
        titleOffset: Ref.FloatRef,
    ) {
        with(eachIconView) {
            top.linkTo(parent.top)
            // Both refs are read on each invocation, so new element values set between layouts
            // take effect.
            start.linkTo(titleAnchor.element, titleOffset.element.dp)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
