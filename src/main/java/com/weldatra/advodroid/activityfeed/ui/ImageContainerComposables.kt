package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

//Compose composable extracted from ImageContainer.
internal object ImageContainerComposables {
    // ImageContainer.kt:42
    val loadingPlaceholder: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        {
            ContentLoadingIndicator()
        }
}
