/*
 * Matches SubmissionLoadingPreviewTopMargin: 16dp below the parent's top, centred horizontally
 * between the parent's start and end.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal val SubmissionLoadingTopMargin: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top, margin = 16.dp)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
