/*
 * A single constraint lambda for the header image. It ties one horizontal anchor to the parent
 * with an 8 dp margin and one vertical anchor to the parent with none. It captures nothing, so one
 * instance serves every composition and callers store it without keys.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

internal object ShortcutDetailHeaderPreviewImageConstraints : (ConstrainScope) -> Unit {

    // The trailing mask marks which margins keep their default values.
    fun applyConstraints(constrainAs: ConstrainScope) {
        val horizontalAnchor = constrainAs.f()
        val parentHorizontalAnchor = constrainAs.d().f()
        // The 8 dp margin is the only offset on the image; the title and description are placed
        // from the image in turn.
        val margin = Dp.h(8.0f)
        val goneMargin = 0.0f
        HorizontalAnchorable.a(horizontalAnchor, parentHorizontalAnchor, margin, goneMargin, 4, null)
        val verticalAnchor = constrainAs.e()
        val parentVerticalAnchor = constrainAs.d().e()
        val verticalMargin = 0.0f
        val verticalGoneMargin = 0.0f
        VerticalAnchorable.b(verticalAnchor, parentVerticalAnchor, verticalMargin, verticalGoneMargin, 6, null)
    }

    override fun invoke(constrainAs: ConstrainScope) = applyConstraints(constrainAs)
}
