/*
 * Applies one element's constraints when invoked with its ConstrainScope, placing the element
 * under the table and between the top barrier and the buttons title.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstraintsBlock5(private val table: ConstrainedLayoutReference, private val topBarrier: ConstrainedLayoutReference, private val buttonsTitle: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    fun applyConstraints(constrainAs: ConstrainScope) {
        // Only the top is linked vertically, so the element hangs directly below the table's
        // bottom edge.
        constrainAs.top.linkTo(table.bottom)
        constrainAs.start.linkTo(topBarrier.end, 6.dp)
        constrainAs.end.linkTo(buttonsTitle.start)
        // With fillToConstraints the width is whatever lies between 6 dp after the barrier and the
        // title's start, not the content width.
        constrainAs.width = Dimension.fillToConstraints
    }

    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }
}
