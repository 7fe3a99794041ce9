/*
 * Composes the same circle and two rounded shimmer blocks as the channel-based content, but
 * reports changes through a plain callback instead of snapshots. It reads the scope's
 * helpersHashCode before reset and compares it with the value after the new constraints are
 * declared. Only when the two differ does it schedule the effect callback with SideEffect, so it
 * runs after the composition is applied. Each invoke also sets readyState to Unit.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.brushForShimmer
import com.weldatra.advodroid.util.getDimen

class SubmissionLoadingEffectContent(
    var readyState: MutableState<Unit?>,
    var scope: ConstraintLayoutScope,
    var effect: () -> Unit,
    var brush: Brush,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val scope = scope
        readyState.value = Unit
        // Captured before reset, so the value left by the previous composition can be compared
        // with the one this pass produces.
        val oldHelpersHashCode = scope.helpersHashCode
        // Drops the previous declarations, so the refs and constrain blocks below define the whole
        // layout again.
        scope.reset()

        with (scope) {

            // Three references: the icon, the 50dp block and the 20dp block placed 16dp below it.
            val (next1, next2, next3) = scope.createRefs()
            Spacer(
                modifier =
                    Modifier
                        .clip(CircleShape)
                        .size(dimensionResource(id = R.dimen.submission_stats_info_icon_size))
                        .background(
                            brush = brushForShimmer(R.color.red),
                            shape = RectangleShape,
                        )
                        .constrainAs(
                            ref = next1,
                            constrainBlock = SubmissionLoadingConstrainToParent,
                        ),
            )

            Spacer(
                modifier =
                    Modifier
                        .height(50.dp)
                        .width(60.dp)
                        .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
                        .background(
                            brush = brush,
                            shape = RectangleShape,
                        )
                        .constrainAs(
                            ref = next2,
                            constrainBlock = SubmissionLoadingConstrainToParentWithMargin,
                        ),
            )

            Spacer(
                modifier =
                    Modifier
                        .height(20.dp)
                        .width(60.dp)
                        .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
                        .background(
                            brush = brush,
                            shape = RectangleShape,
                        )
                        .constrainAs(
                            ref = next3,
                            constrainBlock = remember(next2) { SubmissionLoadingReferenceConstraints(next2) },
                        ),
            )
        }
        // Helpers changed during this composition, so the layout must be refreshed
        if (oldHelpersHashCode != scope.helpersHashCode) {
            // The SideEffect call is made only on the passes where the hash changed, so the effect
            // is not queued on passes that leave the helpers the same.
            SideEffect(effect)
        }
    }
}
