/*
 * Starts scaleUpAnimation as a child job of the receiver scope and returns that Job without
 * waiting for it.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchScaleUp(
    spec: TweenSpec<Float>,
    scale: MutableFloatState
) = launch {
    scaleUpAnimation(spec, scale)
}
