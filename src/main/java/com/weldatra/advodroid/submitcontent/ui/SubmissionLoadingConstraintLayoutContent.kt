/*
 * Renders a three-part shimmer placeholder inside a ConstraintLayoutScope and, after each
 * composition is applied, records the resulting constraints. Each invoke marks readyState,
 * switches the composition source from Unknown to Content, resets the scope, and declares a circle
 * above two rounded blocks, the last of which sits below the middle one. A remembered
 * SubmissionLoadingUpdateConstraintSet, run as a SideEffect, takes a snapshot of the scope's
 * constraints. It writes the first snapshot into both firstState and secondState and sends every
 * later snapshot to the channel.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.brushForShimmer
import com.weldatra.advodroid.util.getDimen

import kotlinx.coroutines.channels.Channel

class SubmissionLoadingConstraintLayoutContent(
    var readyState: MutableState<Unit?>,
    var ref: Ref<CompositionSource>,
    var scope: ConstraintLayoutScope,
    var firstState: MutableState<RawConstraintSet?>,
    var secondState: MutableState<RawConstraintSet?>,
    var channel: Channel<RawConstraintSet>,
    var brush: Brush,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Local copies, so the rest of this pass keeps using the values read here even if the var
        // fields are reassigned.
        val ref = ref
        val scope = scope
        readyState.value = Unit
        // Only Unknown is replaced, so any source that is already set is kept.
        if (ref.value == CompositionSource.Unknown) {
            ref.value = CompositionSource.Content
        }
        // Clears what the previous composition declared, so that createRefs and the constrain
        // blocks below rebuild the constraints from scratch on each pass.
        scope.reset()

        with (scope) {

            // In order: the circular icon, the tall block and the short block that is placed under
            // the tall one.
            val (next1, next2, next3) = scope.createRefs()
            // Clipping to CircleShape before the rectangular background makes the fill draw as a
            // circle of the resource size. This spacer uses its own red shimmer brush rather than
            // the brush field.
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

            // The constrain block is remembered with next2 as its key, so the same instance is
            // reused while next2 is unchanged; it puts this block 16dp below next2.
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
            // Keyed only on scope and channel. If firstState or secondState are reassigned while
            // those two keys stay the same, the instance created earlier keeps writing to the old
            // states.
            val updateConstraintSet =
                remember(
                    scope,
                    channel,
                ) {
                    SubmissionLoadingUpdateConstraintSet(
                        scope = this@with,
                        firstState = firstState,
                        secondState = secondState,
                        channel = channel,
                    )
                }

            // SideEffect runs after this composition is applied, so the snapshot holds the
            // constraints declared above in this pass.
            SideEffect(updateConstraintSet)
        }
    }
}
