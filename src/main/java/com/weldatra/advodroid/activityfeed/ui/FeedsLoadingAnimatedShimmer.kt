/*
 * Draws a loading placeholder for the activity feed: a lazy list of two card skeletons whose
 * blocks are painted with an animated diagonal gradient. FeedsLoadingAnimatedShimmer builds each
 * card through ShimmerGridItem and passes it a brush from rememberShimmerBrush, so every block
 * inside one card shares the same gradient. The gradient's end point slides along the diagonal
 * from the origin to a target offset and back in one-second linear sweeps. brushForShimmer builds
 * the same kind of brush from either a color resource or a raw ARGB int.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.annotation.SuppressLint
import androidx.annotation.ColorRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

@Composable
fun FeedsLoadingAnimatedShimmer() {
    LazyColumn {
        // Fixed count of two placeholder cards; each item calls rememberShimmerBrush in its own
        // scope, so each card owns a separate infinite transition.
        items(2) {
            ShimmerGridItem(
                brush = rememberShimmerBrush(colorResource(R.color.grey_10))
            )
        }
    }
}

@Composable
fun ShimmerGridItem(
    brush: Brush
) {
    // The shadow uses clip = true with the card's own rounded shape, so the card's content is cut
    // to those corners.
    Card(
        shape = RoundedCornerShape(getDimen(R.dimen.half_padding)),
        modifier = Modifier
            .padding(
                horizontal = getDimen(R.dimen.standard_padding),
                vertical = getDimen(R.dimen.half_padding)
            )
            .shadow(
                elevation = 0.25.dp,
                shape = RoundedCornerShape(getDimen(R.dimen.half_padding)),
                clip = true
            )
    ) {
        // The first block fills the width with height = width / 1.77; for example, 360dp wide
        // gives about 203dp tall.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Spacer to mimic image placeholder
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.77f)
                    .background(brush)
            )
            Spacer(
                modifier = Modifier.height(getDimen(R.dimen.double_padding))
            )

            // Height and horizontal padding come before fillMaxWidth, so the bar is inset from the
            // card edges; clip comes before background, so the gradient is painted only inside the
            // rounded shape.
            Spacer(
                Modifier
                    .height(getDimen(R.dimen.standard_over_padding))
                    .padding(horizontal = getDimen(R.dimen.standard_padding))
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
                    .background(brush)
                    .padding(top = getDimen(R.dimen.standard_padding))
            )
            Spacer(
                modifier = Modifier.height(getDimen(R.dimen.medium_padding))
            )
            Spacer(
                Modifier
                    .height(getDimen(R.dimen.standard_over_padding))
                    .padding(horizontal = getDimen(R.dimen.standard_padding))
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
                    .background(brush)
            )
            Spacer(
                modifier = Modifier.height(getDimen(R.dimen.standard_padding))
            )
            // Mimics an avatar beside a text line: a circle, a half_padding gap, then a bar.
            Row(
                modifier = Modifier
                    .padding(horizontal = getDimen(R.dimen.standard_padding))
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Spacer(
                    Modifier
                        .size(getDimen(R.dimen.standard_over_padding))
                        .clip(CircleShape)
                        .background(brush)
                )
                Spacer(
                    modifier = Modifier.width(getDimen(R.dimen.half_padding))
                )
                // In a Row, unweighted children are measured in order against the space left over,
                // so fillMaxWidth here takes only the width remaining after the circle and the
                // gap.
                Spacer(
                    Modifier
                        .height(getDimen(R.dimen.standard_over_padding))
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
                        .background(brush)
                )
            }
            Spacer(
                modifier = Modifier.height(getDimen(R.dimen.standard_padding))
            )
        }
    }
}

@Composable
fun brushForShimmer(
    @ColorRes colorRes: Int = R.color.grey_10,
    colorInt: Int? = null,
): Brush {

    // A non-null colorInt always wins; colorRes is read only when colorInt is null.
    val color1 = if (colorInt != null) {
        Color(colorInt)
    } else {
        colorResource(id = colorRes)
    }

    // The middle stop at half alpha forms the lighter band that appears to move across the block.
    val color2 = if (colorInt != null) {
        Color(colorInt).copy(alpha = 0.5f)
    } else {
        colorResource(id = colorRes).copy(alpha = 0.5f)
    }

    val color3 = if (colorInt != null) {
        Color(colorInt)
    } else {
        colorResource(id = colorRes)
    }

    val colors = listOf(
        color1,
        color2,
        color3
    )

    val transition = rememberInfiniteTransition()
    // The value is read in composition below, so every animation frame recomposes this function
    // and yields a new brush.
    val translationAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
    )

    // The gradient runs from (0,0) to (v,v) in pixels, and the end color covers everything past
    // that point. For example, 0.5 s into a forward sweep v is 500, so the half-alpha band sits
    // near (250,250).
    val brush = Brush.linearGradient(
        colors,
        start = Offset.Zero,
        end = Offset(
            x = translationAnimation.value,
            y = translationAnimation.value
        )
    )

    return brush
}

@SuppressLint("ComposableNaming")
@Composable
fun rememberShimmerBrush(
    color: Color = colorResource(R.color.grey_10),
    targetValue: Float = 1000f
): Brush {
    // Keyed on color, so the stop list is rebuilt only when the color changes, not on every
    // animation frame.
    val colors = remember(color) {
        listOf(color, color.copy(alpha = 0.5f), color)
    }

    val transition = rememberInfiniteTransition(label = "ShimmerTransition")
    // Reading through the delegate during composition makes each frame recompose the caller that
    // uses the returned brush.
    val translateAnimation by transition.animateFloat(
        initialValue = 0f,
        targetValue = targetValue,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "ShimmerTranslateAnimation"
    )

    // targetValue sets how far down the diagonal the gradient end reaches. With Reverse repeat it
    // then travels back to zero, so one full out-and-back cycle takes two seconds.
    return Brush.linearGradient(
        colors = colors,
        start = Offset.Zero,
        end = Offset(x = translateAnimation, y = translateAnimation)
    )
}
