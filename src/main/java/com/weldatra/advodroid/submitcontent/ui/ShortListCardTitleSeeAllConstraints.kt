/*
 * A stateless constrain block for the see-all label: it is centred vertically on the parent,
 * pinned to the parent's end, and sized to its own content width.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ShortListCardTitleSeeAllConstraints : (ConstrainScope) -> Unit {
    override fun invoke(iconSeeAll: ConstrainScope) {
        with(iconSeeAll) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            width = Dimension.wrapContent
        }
    }
}
