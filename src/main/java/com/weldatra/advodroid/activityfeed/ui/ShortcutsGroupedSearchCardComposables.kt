package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

//Compose composable extracted from ShortcutsGroupedSearchCard.
internal object ShortcutsGroupedSearchCardComposables {
    // ShortcutsGroupedSearchCard.kt:141
    val loadingPlaceholder: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        {
            ContentLoadingIndicator()
        }
}
