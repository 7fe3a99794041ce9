/*
 * Animates the given scale state from 1.5 down to 1 with the given tween, writing each frame's
 * value into the state.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState

internal suspend fun scaleDownAnimation(spec: TweenSpec<Float>, scale: MutableFloatState) {
    animate(
        initialValue = 1.5f,
        targetValue = 1f,
        initialVelocity = 0f,
        animationSpec = spec
    ) { value, _ ->
        scale.floatValue = value
    }
}
