/*
 * The constrain block for the card's title text. It centres the text vertically in the parent,
 * starts it 16 dp after the icon's end, and wraps the width to its content. The icon reference is
 * captured at construction and applied on every invocation.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ShortListCardTitleTextConstraints(private val iconRef: ConstrainedLayoutReference): (ConstrainScope) -> Unit {

     override fun invoke(iconText: ConstrainScope) {
        ShortListCardTitleTextConstraints(iconText,iconRef)
    }

    private fun ShortListCardTitleTextConstraints(iconText: ConstrainScope, iconRef: ConstrainedLayoutReference) {
        with(iconText) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(iconRef.end, 16.dp)
            width = Dimension.wrapContent
        }
    }
}
