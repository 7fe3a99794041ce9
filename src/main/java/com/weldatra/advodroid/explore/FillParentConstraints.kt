/*
 * Links every edge of an element to the matching parent edge, the same four links that
 * ConstrainToParent applies.
 */
package com.weldatra.advodroid.explore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints for filling parent layout.
 */
internal object FillParentConstraints {
    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
