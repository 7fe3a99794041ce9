/*
 * Draws one placeholder card for notification messages while they load: a circle beside two
 * rounded bars, the second one shorter. Every placeholder shape is filled with the same brush from
 * brushForShimmer. Sizes come from dimension resources through getDimen, except the bar heights
 * and the gap between the bars, which are fixed dp values.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.brushForShimmer
import com.weldatra.advodroid.util.getDimen

@Composable
fun MessageLoadingView() {
    // One brush is created per call and shared by the circle and both bars, so all three are
    // painted from the same instance.
    val brush = brushForShimmer()
    // spacedBy only adds space between children, so with the single Card it has no visible effect.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The same half_padding rounded shape is used for the shadow, the card shape and the
            // row clip, so all corners match; clip = true on the shadow also clips the content to
            // that outline.
            Card(
                modifier = Modifier
                    .padding(horizontal = getDimen(R.dimen.standard_padding))
                    .shadow(0.25.dp, RoundedCornerShape(getDimen(R.dimen.half_padding)), clip = true),
                shape = RoundedCornerShape(getDimen(R.dimen.half_padding))
            ) {
                // Clip comes before padding, so the rounded outline covers the full row and the
                // padding lies inside it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(getDimen(R.dimen.half_padding)))
                        .padding(getDimen(R.dimen.standard_padding)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Circle placeholder
                    Spacer(
                        modifier = Modifier
                            .size(getDimen(R.dimen.double_padding))
                            .clip(CircleShape)
                            .background(brush)
                    )

                    // Both bars below use RoundedCornerShape(50), meaning 50 percent corners,
                    // which gives them pill-shaped ends.
                    Column(
                        modifier = Modifier.padding(start = getDimen(R.dimen.medium_upper_over_padding))
                    ) {
                        // Text line placeholders
                        Spacer(
                            modifier = Modifier
                                .height(14.dp)
                                .fillMaxWidth(0.8f)
                                .clip(RoundedCornerShape(50))
                                .background(brush)
                        )
                        // Fixed 8dp gap between the 14dp first bar and the 12dp second bar.
                        Spacer(modifier = Modifier.height(8.dp))
                        // Half width against 80 percent for the first bar. Because the bottom
                        // padding comes before clip and background, the painted bar is 12dp minus
                        // mini_padding tall.
                        Spacer(
                            modifier = Modifier
                                .height(12.dp)
                                .fillMaxWidth(0.5f)
                                .padding(bottom = getDimen(R.dimen.mini_padding))
                                .clip(RoundedCornerShape(50))
                                .background(brush)
                        )
                    }
                }
            }
    }
}
