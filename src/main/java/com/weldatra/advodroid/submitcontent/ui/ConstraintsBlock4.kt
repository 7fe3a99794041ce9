/*
 * Holds the constraints for one layout element and applies them when invoked with its
 * ConstrainScope, so it can be handed to constrainAs like a lambda.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstraintsBlock4(private val table: ConstrainedLayoutReference, private val topBarrier: ConstrainedLayoutReference, private val buttonsTitle: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(table.bottom)
        // The element's start sits 6 dp past the barrier's end, and its end meets the buttons
        // title's start.
        constrainAs.start.linkTo(topBarrier.end, 6.dp)
        constrainAs.end.linkTo(buttonsTitle.start)
        // fillToConstraints stretches the width across that gap instead of sizing to content, so
        // the element shrinks or grows with the room left beside the title.
        constrainAs.width = Dimension.fillToConstraints
    }

    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }
}
