package com.weldatra.advodroid.explore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constrains to the parent's top with an 11dp margin and to the parent's start and end.
 */
internal object ConstrainWithStartMargin {
    fun constrainWithStartMargin(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // Top is the only vertical link, so the element sits 11dp below the parent's top.
            top.linkTo(parent.top, margin = 11.dp)
            // Start and end are both linked, so the element is centered horizontally.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
