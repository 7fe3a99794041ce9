/*
 * Supplies the constrain block for a short-list card item's subtitle as a function object. The
 * subtitle starts 6 dp after the title's end, ends at the parent's end, and its width fills the
 * span between them.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ShortListCardItemSubtitleConstraints(
    private val iconRef: ConstrainedLayoutReference,
    private val titleRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(subtitleView: ConstrainScope) {
        ShortListCardItemSubtitleConstraints(subtitleView, iconRef, titleRef)
    }

    private fun ShortListCardItemSubtitleConstraints(
        subtitleView: ConstrainScope,
        iconRef: ConstrainedLayoutReference,
        titleRef: ConstrainedLayoutReference,
    ) {
        with(subtitleView) {
            // The top links to the icon's bottom rather than the title's, so the subtitle's
            // vertical position follows the icon's height.
            top.linkTo(iconRef.bottom)
            start.linkTo(titleRef.end, 6.dp)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
