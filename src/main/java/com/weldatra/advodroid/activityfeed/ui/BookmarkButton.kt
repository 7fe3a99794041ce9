/*
 * Renders a bookmark icon that toggles between filled and unfilled on tap, tinted with the app
 * primary color while bookmarked. The bookmarked argument seeds a local copy and overwrites it
 * whenever the argument changes, so a tap can show the new state at once. Accepted taps give a
 * haptic tick, flip the local state, call onClick and raise bookmarkPressed. That flag drives an
 * effect that pops the icon from 1 to 1.5 scale and back, then clears the flag.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.noRippleClickable
import com.weldatra.advodroid.util.performHapticTick
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@Composable
fun BookmarkButton(
    bookmarked: Boolean,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    onClick: () -> Unit
) {
    var bookmarkPressed by remember { mutableStateOf(false) }
    // If the caller never passes a changed value, the flipped local state remains as the shown
    // state.
    var isBookmarked by remember { mutableStateOf(bookmarked) }
    // A scale of 1 is resting size, and only the press animation moves it.
    var scale by remember { mutableFloatStateOf(1f) }
    LaunchedEffect(bookmarked) {
        isBookmarked = bookmarked
    }
    val bgView = LocalView.current

    Box(modifier = modifier) {
        Icon(
            painter = painterResource(
                id = if (isBookmarked) R.drawable.ic_bookmark_fill else R.drawable.ic_bookmark_unfill
            ),
            contentDescription = stringResource(R.string.bookmark),
            modifier = Modifier
                .size(getDimen(R.dimen.bottom_action_button_size))
                .scale(scale)
                .noRippleClickable {
                    // Taps rejected by shouldFire do nothing at all: there is no haptic, no toggle
                    // and no callback.
                    if (EventQueue.instance
                            .shouldFire(EventQueue.eventQuick)
                    ) {
                        performHapticTick(bgView)
                        bookmarkPressed = true
                        isBookmarked = !isBookmarked
                        onClick()
                    }
                },
            tint = if (isBookmarked) Color(AssetManager.getPrimaryColor(LocalContext.current)) else color
        )
    }

    // Scaling animation
    val coroutineScope = rememberCoroutineScope()

    LaunchedEffect(bookmarkPressed) {
        if (bookmarkPressed) {
            val scaleUpDuration = 75

            // This coroutine runs in the composition-bound scope, not the effect's own, so it ends
            // only when the button leaves composition.
            coroutineScope.launch {
                val animateDuration = tween<Float>(durationMillis = scaleUpDuration, easing = LinearOutSlowInEasing)
                // Scaling up
                coroutineScope {
                    launch {
                        animate(
                            initialValue = 1f,
                            targetValue = 1.5f,
                            animationSpec = animateDuration
                        ) { value, _ ->
                            scale = value
                        }
                    }
                }

                // Scaling down
                coroutineScope {
                    launch {
                        animate(
                            initialValue = 1.5f,
                            targetValue = 1f,
                            animationSpec = animateDuration
                        ) { value, _ ->
                            scale = value
                        }
                    }
                }

                // Clearing the flag lets the next tap change the key again. A tap during the pop
                // sets an already true flag, so it toggles but starts no new animation.
                bookmarkPressed = false
            }
        }
    }
}
