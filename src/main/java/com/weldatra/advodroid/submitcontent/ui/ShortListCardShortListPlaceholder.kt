/*
 * Draws ContentLoadingIndicator as the loading content for an async image, used through
 * shortListLambda. The Loading state it receives is not read.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator

internal object ShortListCardShortListPlaceholder
{
    @Composable
    fun SubcomposeAsyncImageScope.renderLoadingPlaceholder(shortListCardLoading: AsyncImagePainter.State.Loading)
    { ContentLoadingIndicator() }
}
