/*
 * Links each of an element's four edges to the matching parent edge, with no margins and no bias
 * set.
 */
package com.weldatra.advodroid.explore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints for filling parent layout.
 */
internal object ConstrainToParent {
    fun constrainToParent(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
