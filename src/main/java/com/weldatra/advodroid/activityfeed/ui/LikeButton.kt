/*
 * Renders a tappable thumbs-up icon and label that flips a local liked state, adjusts a local like
 * count to match, and plays a short scale pulse on taps that pass the first check. The parent's
 * liked and likeCount seed remembered state and overwrite it whenever either changes. A tap must
 * first pass EventQueue.shouldFire, which triggers haptics and the pulse, and then
 * UserUtils.canSendEvent before the state flips and onLikeClicked gets the new value.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.annotation.SuppressLint
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalRippleTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.getTransparentRipple
import com.weldatra.advodroid.util.performHapticTick
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@SuppressLint("RestrictedApi")
@Composable
fun LikeButton(
    itemDescription: String,
    likeCount: Int,
    liked: Boolean,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    onLikeClicked: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val view = LocalView.current
    // Remembered once from the initial parameter; later parent values reach it only through the
    // keyed LaunchedEffect below.
    val isLiked =
        remember {
            mutableStateOf(
                liked
            )
        }
    val currentLikeCount =
        remember {
            mutableStateOf(
                likeCount
            )
        }
    // Restarts whenever either parameter changes and overwrites the optimistic local values, so if
    // a tap set isLiked to true and the parent then passes liked false, the button shows unliked
    // again.
    LaunchedEffect(liked, likeCount) {
        isLiked.value = liked
        currentLikeCount.value = likeCount
    }
    // Scale factor for the whole Row, resting at 1 and driven only by the pulse effect at the end.
    val likeAnimation = remember { mutableFloatStateOf(1f) }
    // Used as the key of the pulse effect: a tap sets it true and the effect sets it back to false
    // when done.
    val shouldAnimate = remember { mutableStateOf(false) }
    // One colour shared by the icon and the label, so both switch together when the liked state
    // changes.
    val tint =
        if (isLiked.value) {
            Color(AssetManager.getLikedColor(context))
        } else {
            color
        }
    val interactionSource = remember { MutableInteractionSource() }
    // Rebuilt only when view or onLikeClicked changes; the state holders it captures are
    // remembered, so they stay the same across recompositions.
    val onClick =
        remember(view, onLikeClicked) {
            {
                // Haptics and the pulse depend only on this check, so a tap rejected by
                // canSendEvent below still vibrates and animates without changing state.
                if (EventQueue
                        .instance
                        .shouldFire(EventQueue.eventQuick)
                ) {
                    performHapticTick(view)
                    shouldAnimate.value = true
                    if (UserUtils.canSendEvent(ApplicationConstants.UpdateEventType.LIKE)) {
                        isLiked.value = !isLiked.value
                        // The count moves after the flip, so unliking at 5 gives 4 and liking at 5
                        // gives 6.
                        if (!isLiked.value) {
                            currentLikeCount.value -= 1
                        } else {
                            currentLikeCount.value += 1
                        }
                        onLikeClicked(isLiked.value)
                    }
                }
            }
        }
    val scope = rememberCoroutineScope()
    // With indication null the press shows no visual feedback besides the pulse, and the scale
    // applies to the icon and text together.
    Row(
        modifier =
        modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ).scale(likeAnimation.floatValue),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(getDimen(R.dimen.half_padding)),
    ) {
        CompositionLocalProvider(
            LocalRippleTheme
                provides getTransparentRipple()
        ) {
            Icon(
                painter =
                painterResource(
                    id = if (isLiked.value) R.drawable.ic_thumb_up_filled else R.drawable.ic_thumb_up_unfilled,
                ),
                contentDescription = itemDescription,
                modifier = Modifier.size(getDimen(R.dimen.bottom_action_button_size)),
                tint = tint,
            )
        }

        Text(
            text = context.getString(R.string.like),
            color = tint,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
    }
    // Runs when the key turns true; when it is reset to false the effect restarts but does
    // nothing.
    LaunchedEffect(shouldAnimate.value) {
        if (shouldAnimate.value) {
            scope.launch {
                // Each half lasts 75 ms, so one pulse takes about 150 ms, going from 1 to 1.5 and
                // back to 1.
                val keyFrame = tween<Float>(75, easing = FastOutSlowInEasing)
                // coroutineScope waits for its child launch, so the grow step finishes before the
                // shrink step starts.
                coroutineScope {
                    launch {
                        animate(1f, 1.5f, animationSpec = keyFrame) { value, _ ->
                            likeAnimation.floatValue = value
                        }
                    }
                }
                coroutineScope {
                    launch {
                        animate(1.5f, 1f, animationSpec = keyFrame) { value, _ ->
                            likeAnimation.floatValue = value
                        }
                    }
                }
                // A tap during the pulse sets an already-true flag, so the key does not change and
                // no second pulse starts; this reset lets the next tap restart the effect.
                shouldAnimate.value = false
            }
        }
    }
}
