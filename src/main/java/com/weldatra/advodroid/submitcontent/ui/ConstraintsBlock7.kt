/*
 * Puts one element below the table, horizontally bounded by the top barrier and the buttons title;
 * invoking it with a ConstrainScope applies these links, so it works as a constrainAs block.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstraintsBlock7(private val table: ConstrainedLayoutReference, private val topBarrier: ConstrainedLayoutReference, private val buttonsTitle: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(table.bottom)
        // The 6 dp margin keeps a gap after the barrier's end.
        constrainAs.start.linkTo(topBarrier.end, 6.dp)
        constrainAs.end.linkTo(buttonsTitle.start)
        // Filling to constraints makes the width span exactly the space from that margin to the
        // title's start.
        constrainAs.width = Dimension.fillToConstraints
    }

    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }
}
