package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

//Compose composable extracted from CarouselCardView.
internal object CarouselCardViewComposables {
    // CarouselCardView.kt:183
    val loadingPlaceholder: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        {
            ContentLoadingIndicator()
        }
}
