/*
 * Pulses a scale state from 1 to 1.5 and back using two 75 ms tweens. Each coroutineScope waits
 * for its launched job, so the two steps run in order before onAnimationComplete.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.coroutineScope

internal suspend fun reactionScaleLoop(
    scale: MutableFloatState,
    onAnimationComplete: () -> Unit
) {
    val animationSpec = tween<Float>(durationMillis = 75, easing = FastOutSlowInEasing)
    coroutineScope {
        launchScaleUp(animationSpec, scale)
    }

    coroutineScope {
        launchScaleDown(animationSpec, scale)
    }
    onAnimationComplete()
}
