/*
 * Places the description relative to the header. One horizontal anchor is tied to the parent with
 * no margin, one vertical anchor is tied to the title with a 16 dp gap, and the other vertical
 * anchor is tied to the image with no gap. A dimension is applied last.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

/**
 * Both references are kept because the two vertical anchors depend on where the title and the
 * image are placed.
 */
internal class ShortcutDetailHeaderPreviewDescriptionConstraints(
    private val titleRef: ConstrainedLayoutReference,
    private val imageRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    // The trailing mask marks which margins keep their default values.
    fun constrainHeader(constrainAs: ConstrainScope) {
        val horizontalAnchor = constrainAs.f()
        val parentHorizontalAnchor = constrainAs.d().f()
        val horizontalMargin = 0.0f
        val horizontalGoneMargin = 0.0f
        HorizontalAnchorable.a(horizontalAnchor, parentHorizontalAnchor, horizontalMargin, horizontalGoneMargin, 6, null)

        val firstVerticalAnchor = constrainAs.e()
        val titleAnchor = titleRef.d()
        // This is the only non-zero margin here; its gone margin stays 0.
        val margin = Dp.h(16.0f)
        val goneMargin = 0.0f
        VerticalAnchorable.b(firstVerticalAnchor, titleAnchor, margin, goneMargin, 4, null)

        val secondVerticalAnchor = constrainAs.c()
        val imageAnchor = imageRef.d()
        val secondMargin = 0.0f
        val secondGoneMargin = 0.0f
        VerticalAnchorable.b(secondVerticalAnchor, imageAnchor, secondMargin, secondGoneMargin, 6, null)

        // The title passes this same Dimension.a.a() value, so both text blocks are sized the same
        // way along that axis.
        constrainAs.j(Dimension.a.a())
    }

    override fun invoke(constrainAs: ConstrainScope) = constrainHeader(constrainAs)
}
