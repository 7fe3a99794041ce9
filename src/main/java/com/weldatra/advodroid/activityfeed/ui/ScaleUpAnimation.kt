/*
 * Animates the given scale state from 1 up to 1.5 with the given tween, writing each frame's value
 * into the state.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState

internal suspend fun scaleUpAnimation(spec: TweenSpec<Float>, scale: MutableFloatState) {
    animate(
        initialValue = 1f,
        targetValue = 1.5f,
        initialVelocity = 0f,
        animationSpec = spec
    ) { value, _ ->
        scale.floatValue = value
    }
}
