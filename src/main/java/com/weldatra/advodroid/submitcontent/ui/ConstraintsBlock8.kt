/*
 * A stateless object whose invocation centers an element vertically in the parent and pins its end
 * 12 dp from the parent's end.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstraintsBlock8 : Function1<ConstrainScope, Unit> {
    fun applyConstraints(constrainAs: ConstrainScope) {
        // Linking both top and bottom to the parent centers the element between them.
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // There is no start link, so the horizontal position comes from this end link alone.
        constrainAs.end.linkTo(constrainAs.parent.end, 12.dp)
    }

    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }
}
