package com.weldatra.advodroid.assistantredux.search

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator

/**
 * Singleton composable lambdas for the shortcuts list, such as the image loading state.
 */
object AllShortcutsListSingletons {
    /**
     * Kept in an object so the same loading lambda instance is reused across recompositions.
     */
    val loadingLambda: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading) -> Unit = { _, _ -> ContentLoadingIndicator() }
}
