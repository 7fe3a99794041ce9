/*
 * A stateless constrain block that pins a view to the parent's top, start and bottom, which
 * centres it vertically at the start edge.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object ShortListCardTitleConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(iconContainer: ConstrainScope) {
        with(iconContainer) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
        }
    }
}
