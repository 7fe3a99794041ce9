/*
 * Places an element 16dp below a given reference's bottom edge, centred horizontally in the
 * parent. Because Kotlin treats (ConstrainScope) -> Unit and ConstrainScope.() -> Unit as
 * interchangeable, an instance can be passed straight to constrainAs.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SubmissionLoadingTopToReference(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(reference.bottom, margin = 16.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
