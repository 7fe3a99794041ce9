package com.weldatra.advodroid.explore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constrains to the parent's start and end and to the parent's bottom with an 18dp margin.
 */
internal object ConstrainWithEndMargin {
    fun constrainWithEndMargin(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The bottom is the only vertical link, so the element rests 18dp above the parent's
            // bottom.
            bottom.linkTo(parent.bottom, margin = 18.dp)
        }
    }
}
