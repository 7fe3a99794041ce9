/*
 * Draws a loading placeholder inside a ConstraintLayout: a circular shimmer icon centred in the
 * parent and two fixed-size rounded bars stacked down from the top. The icon builds its own
 * shimmer brush from shimmerWidth, while both bars share the brush passed in, so the caller
 * controls how they animate.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.brushForShimmer
import com.weldatra.advodroid.util.getDimen

// Shimmer placeholder: a round icon and two bars, the second bar below the first.
@Composable
internal fun ConstraintLayoutScope.SubmissionLoadingContent(shimmerWidth: Int, brush: Brush) {
    // createRefs needs the ConstraintLayoutScope receiver; each of the three references ties one
    // Spacer to its constraint lambda below.
    val (icon, firstLine, secondLine) = createRefs()
    // clip comes before background, so the shimmer is painted only inside the circle.
    Spacer(
        modifier = Modifier
            .clip(CircleShape)
            .size(dimensionResource(R.dimen.submission_stats_info_icon_size))
            .background(brushForShimmer(shimmerWidth = shimmerWidth))
            .constrainAs(icon, SubmissionLoadingFillParent)
    )
    Spacer(
        modifier = Modifier
            .height(50.dp)
            .width(60.dp)
            .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
            .background(brush)
            .constrainAs(firstLine, SubmissionLoadingTopMargin)
    )
    // Linked to firstLine's bottom, so this bar sits 16dp under the 50dp first bar wherever that
    // bar lands.
    Spacer(
        modifier = Modifier
            .height(20.dp)
            .width(60.dp)
            .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
            .background(brush)
            .constrainAs(secondLine, SubmissionLoadingTopToReference(firstLine))
    )
}
