package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

//Compose composable extracted from TlcCardView.
internal object TlcCardViewComposables {
    // TlcCardView.kt:163
    val loadingPlaceholder: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        {
            ContentLoadingIndicator()
        }
}
