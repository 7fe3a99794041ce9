/*
 * Anchors the loading top row to the parent's top. The row starts 16 dp after the image and ends
 * at the parent's end.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

@Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
class ShortcutLoadingTopRowConstraints(
    private val imageRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(imageRef.end, margin = 16.dp)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // fillToConstraints sizes the row to the space between the image's end margin and the
        // parent's end.
        constrainAs.width = Dimension.fillToConstraints
    }
}
