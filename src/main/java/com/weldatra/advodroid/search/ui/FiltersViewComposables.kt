/*
 * Supplies the loading-state content for Coil SubcomposeAsyncImage calls in the filters view.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator

/**
 * The Loading state argument goes unused, so every load looks the same.
 */
internal val filtersViewLoadingLambda: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) = {
    ContentLoadingIndicator()
}
