/*
 * Constraint block for a header element. It sits directly below the title, starts 16 dp after the
 * image and stretches to the parent's end.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

@Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
class ShortcutDetailHeaderConstraints(
    private val titleRef: ConstrainedLayoutReference,
    private val imageRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(titleRef.bottom)
        constrainAs.start.linkTo(imageRef.end, margin = 16.dp)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // With fillToConstraints, the width comes from the start and end anchors, not from the
        // content.
        constrainAs.width = Dimension.fillToConstraints
    }
}
