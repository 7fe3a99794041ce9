/*
 * Shows a black circular progress spinner inside a Box. ContentLoadingView takes both alignment
 * and modifier, while ContentLoadingIndicator forwards only a modifier, so its alignment stays
 * centered.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

/**
 * The default modifier sets the width and height to the standard_padding dimension. A modifier
 * passed by the caller replaces it entirely, so it must carry its own size.
 */
@Composable
fun ContentLoadingView(
    alignment: Alignment = Alignment.Center,
    modifier: Modifier = Modifier.size(getDimen(R.dimen.standard_padding))
) {
    Box(
        modifier = modifier,
        contentAlignment = alignment
    ) {
        // Colour and stroke width are fixed here, so callers cannot restyle the spinner.
        CircularProgressIndicator(color = Color.Black, strokeWidth = 3.dp)
    }
}

/**
 * The feed's loading spinner where the caller sizes and places it through the modifier.
 */
@Composable
fun ContentLoadingIndicator(modifier: Modifier = Modifier) {
    ContentLoadingView(modifier = modifier)
}
