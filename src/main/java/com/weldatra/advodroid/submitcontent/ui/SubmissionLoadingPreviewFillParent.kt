/*
 * Applies the same four-edge constraint as SubmissionLoadingFillParent, which centres the
 * constrained element within its parent.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.constraintlayout.compose.ConstrainScope

internal val SubmissionLoadingPreviewFillParent: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
