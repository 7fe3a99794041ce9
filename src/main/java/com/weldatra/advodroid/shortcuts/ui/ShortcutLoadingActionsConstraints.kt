/*
 * Constraint block for the loading placeholder's actions area. It sits below the title, starts 16
 * dp after the leading element and reaches the parent's end.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

@Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
class ShortcutLoadingActionsConstraints(
    private val titleRef: ConstrainedLayoutReference,
    private val leadingRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(titleRef.bottom)
        constrainAs.start.linkTo(leadingRef.end, margin = 16.dp)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // The width spans exactly the space between the leading element's end margin and the
        // parent's end.
        constrainAs.width = Dimension.fillToConstraints
    }
}
