/*
 * Calls a stored width-taking composable with the stored Float as Dp, so 120f arrives as 120.dp.
 */
package com.weldatra.advodroid.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class ContentPlaceableContent(
    private val content: @Composable (Dp) -> Unit,
    private val widthDp: Float,
) {
    @Composable
    fun Content() {
        content(Dp(widthDp))
    }
}
