/*
 * Stores a composable lambda that draws the filled back-arrow icon.
 */
package com.weldatra.advodroid.explore

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val after: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.ArrowBack, "", tint = Color.Unspecified)
}
