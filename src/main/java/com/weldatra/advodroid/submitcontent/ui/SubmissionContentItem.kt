/*
 * Draws one circular stat badge inside a lazy list item, with an animated count on top and the
 * first user's description as an uppercase caption below it. The count text and its size come from
 * countState and textSizeState. Both are read by SubmissionCountTextContent inside an
 * AnimatedContent, whose transition comes from slideTransition. The badge colour comes from
 * AssetManager for the current context, and the column stacks its children from the bottom.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.SubmissionStatsResponse
import com.weldatra.advodroid.util.getFontDimension
import com.weldatra.advodroid.util.nonScaledSp

import java.util.Locale

/**
 * Needs users to hold at least one entry, since the caption reads users[0]; an empty list throws
 * IndexOutOfBoundsException during composition.
 */
@Composable
fun LazyItemScope.SubmissionContentItem(
    countState: MutableState<String>,
    users: List<SubmissionStatsResponse.User>,
    textSizeState: MutableState<TextUnit>
) {
        // The circle shape only shapes the background and does not clip the content, and
        // Arrangement.Bottom settles the count, the 8 dp spacer and the caption at the lower edge.
        // The caption is drawn 16 dp above its laid-out place, which outweighs the spacer and
        // pulls it 8 dp into the count's space without changing the layout. Uppercasing with
        // Locale.ROOT gives the same caption whatever the device locale is.
        Column(
            modifier = Modifier
                .size(size = dimensionResource(id = R.dimen.submission_stats_info_icon_size))
                .background(
                    color = Color(color = AssetManager.getBackgroundColor(LocalContext.current)),
                    shape = CircleShape
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                AnimatedContent(
                    targetState = countState,
                    transitionSpec = { slideTransition() },
                    label = ""
                ) { countTextState ->
                    SubmissionCountTextContent(
                        textSizeState = textSizeState,
                        count = countTextState
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = users[0].description.uppercase(Locale.ROOT),
                    modifier = Modifier
                        .offset(y = (-16).dp),
                    color = Color.White,
                    fontSize = getFontDimension(com.weldatra.advodroid.R.dimen.submission_stats_info_text_posts_count_additional_size).nonScaledSp,
                    fontFamily = FontFamily(
                        Font(DeviceFontFamilyName("sans-serif-condensed"), weight = FontWeight.ExtraBold)
                    ),
                )
            }
        )
    }

/**
 * Slides the new count up into the container over 500 ms, while the old text disappears at once
 * because its exit is ExitTransition.None. The two texts therefore never animate side by side.
 */
private fun AnimatedContentTransitionScope<MutableState<String>>.slideTransition(): ContentTransform {
    return slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Up,
        animationSpec = tween(durationMillis = 500)
    ) togetherWith ExitTransition.None
}
