/*
 * Places the loading title directly under the top row and links it to both parent edges.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

@Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
class ShortcutLoadingTitleConstraints(
    private val topRowRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(topRowRef.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        // The width is not set to fillToConstraints, so linking both start and end centers the
        // title horizontally when it is narrower than the parent.
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
