/*
 * Centers an element horizontally inside 16dp side margins and places it in the upper part of the
 * parent.
 */
package com.weldatra.advodroid.explore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints with padding and bias for filling parent layout.
 */
internal object ConstrainWithPaddingAndBias {
    fun constrainWithPaddingAndBias(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start, margin = 16.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin = 16.dp)
            horizontalBias = 0.5f
            // With top and bottom both linked, a bias of 0.28 puts 28% of the spare vertical space
            // above the element, so 100dp free gives 28dp above and 72dp below.
            verticalBias = 0.28f
        }
    }
}
