package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

//Compose composable extracted from FeedsLoadingAnimatedShimmer.
internal object FeedsLoadingAnimatedShimmerComposables {
    // FeedsLoadingAnimatedShimmer.kt:28
    val shimmerItem: @Composable (LazyItemScope.(Int) -> Unit) =
        { index: Int ->
            ShimmerGridItem(brushForShimmer())
        }
}
