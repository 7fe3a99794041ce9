package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

//Compose composable extracted from CtaCard.
internal object CtaCardComposables {
    // CtaCard.kt:63
    val loadingPlaceholder: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        {
            ContentLoadingIndicator()
        }
}
