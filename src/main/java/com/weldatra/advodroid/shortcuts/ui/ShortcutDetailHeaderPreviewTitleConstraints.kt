/*
 * Places the title. One horizontal anchor is tied to the parent with no margin, one vertical
 * anchor is tied to anchorReference with a 16 dp gap, and the other vertical anchor is tied to the
 * parent. Dimension.a.a() is then passed to constrainAs.j. The content classes pass imageRef, so
 * the title sits 16 dp from the image.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

internal class ShortcutDetailHeaderPreviewTitleConstraints(
    private val anchorReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    // The trailing mask marks which margins keep their default values.
    fun applyConstraints(constrainAs: ConstrainScope) {
        val horizontalAnchor = constrainAs.f()
        val parentHorizontalAnchor = constrainAs.d().f()
        val horizontalMargin = 0.0f
        val horizontalGoneMargin = 0.0f
        HorizontalAnchorable.a(horizontalAnchor, parentHorizontalAnchor, horizontalMargin, horizontalGoneMargin, 6, null)

        val firstVerticalAnchor = constrainAs.e()
        val referenceAnchor = anchorReference.d()
        val margin = Dp.h(16.0f)
        val goneMargin = 0.0f
        VerticalAnchorable.b(firstVerticalAnchor, referenceAnchor, margin, goneMargin, 4, null)

        val secondVerticalAnchor = constrainAs.c()
        // Unlike the description, whose second vertical anchor goes to the image, the title's goes
        // to a parent anchor.
        val parentVerticalAnchor = constrainAs.d().d()
        val secondMargin = 0.0f
        val secondGoneMargin = 0.0f
        VerticalAnchorable.b(secondVerticalAnchor, parentVerticalAnchor, secondMargin, secondGoneMargin, 6, null)

        constrainAs.j(Dimension.a.a())
    }

    override fun invoke(constrainAs: ConstrainScope) = applyConstraints(constrainAs)
}
