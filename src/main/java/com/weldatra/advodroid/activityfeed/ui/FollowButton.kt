/*
 * Draws the follow/join button. followButtonText picks one of four labels from two flags.
 * FollowButton keeps its own copy of the followed state, syncs it again when the caller passes a
 * new isFollowed, and passes that state on to toggleFollow with the count state and onClick.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.explore.toggleFollow
import com.weldatra.advodroid.util.borderlessClickable
import java.util.Locale

/**
 * Label of a follow button: topics are followed, channels joined.
 */
@Composable
fun followButtonText(isFollowing: Boolean, isTopic: Boolean): String =
    if (isFollowing) {
        // Example: isFollowing true and isTopic false gives R.string.joined.
        stringResource(if (isTopic) R.string.following else R.string.joined)
    } else {
        stringResource(if (isTopic) R.string.topic_detail_join_toggle else R.string.channel_detail_join_toggle)
    }

/**
 * Follow/join button of a channel or topic card. A tap flips the follow state at once and moves
 * the shared follower count by one, then runs onClick. followedColor paints a followed button in
 * the checked colour instead of white.
 */
@Composable
fun FollowButton(
    modifier: Modifier,
    state: MutableState<Int>,
    isFollowed: Boolean,
    isTopic: Boolean,
    onClick: (() -> Unit)?,
    followedColor: Boolean = false
) {
    val context = LocalContext.current
    // remember keeps this state across recompositions, seeded from isFollowed only on first
    // composition; without the effect below, a later change from the caller would not show.
    val isFollow = remember { mutableStateOf(isFollowed) }
    // Keyed on isFollowed, so it reruns only when the caller's value changes and then overwrites
    // any flip a tap made.
    LaunchedEffect(isFollowed) {
        isFollow.value = isFollowed
    }
    val bgColor = if (isFollow.value && followedColor) {
        colorResource(id = R.color.button_follow_checked)
    } else {
        Color.White
    }
    Surface(
        shape = RoundedCornerShape(4.dp),
        color = bgColor,
        modifier = modifier,
        border = BorderStroke(1.dp, colorResource(id = R.color.grey_30)),
    ) {
        // The tap target is the inner box, tagged follow_button for UI tests. It hands
        // toggleFollow the local state holder, so any change it makes there redraws the label.
        Box(
            modifier = Modifier
                .testTag("follow_button")
                .borderlessClickable { toggleFollow(isFollow, state, onClick) },
            contentAlignment = Alignment.Center
        ) {
            // Locale.ROOT keeps the uppercasing independent of the device language; the text
            // colour is the brand colour, not the theme's.
            Text(
                text = followButtonText(isFollow.value, isTopic).uppercase(Locale.ROOT),
                color = Color(AssetManager.getBrandColor(context)),
                fontSize = MaterialTheme.typography.button.fontSize,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
    }
}
