/*
 * Stores a grid item composable that draws a shimmer placeholder and ignores the item index it
 * receives.
 */
package com.weldatra.advodroid.explore

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.weldatra.advodroid.activityfeed.ui.brushForShimmer

internal val shimmeringItems: @Composable LazyGridItemScope.(Int) -> Unit = { _ ->
    ShimmerItem(
        brush = brushForShimmer()
    )
}
