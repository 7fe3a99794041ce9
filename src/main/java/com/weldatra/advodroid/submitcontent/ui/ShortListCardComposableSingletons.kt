/*
 * Holds two composable lambdas with the loading-slot signature of SubcomposeAsyncImage. Each
 * forwards to the renderLoadingPlaceholder of a different placeholder object. Both placeholders
 * draw ContentLoadingIndicator, so either lambda gives the same result.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object ShortListCardComposableSingletons {
    val shortListLambda:
            @Composable()
            (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        { shortListCardLoading ->
            ShortListCardShortListPlaceholder.apply { renderLoadingPlaceholder(shortListCardLoading) }
        }
    val loadingPlaceholderLambda:
            @Composable()
            (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        { shortListCardLoading ->
            ShortListCardLoadingPlaceholder.apply { renderLoadingPlaceholder(shortListCardLoading) }
        }
}
