/*
 * Centers an element horizontally within the parent and sets it just above another element given
 * as a reference.
 */
package com.weldatra.advodroid.explore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints for views bound to another reference.
 */
internal class ConstrainToReference(
    private val reference: ConstrainedLayoutReference
) {
    fun constrainToReference(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The 7dp margin leaves a gap between this element's bottom and the reference's top,
            // and no top link is set.
            bottom.linkTo(reference.top, margin = 7.dp)
        }
    }
}
