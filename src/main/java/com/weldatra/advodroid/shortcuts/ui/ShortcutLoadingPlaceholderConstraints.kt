/*
 * Pins a loading placeholder to the parent's top-start corner, 8 dp down from the top. It sets no
 * end or width constraint, so the placeholder keeps its own size.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

@Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
object ShortcutLoadingPlaceholderConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 8.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
