/*
 * Draws ContentLoadingIndicator as the loading content for an async image, used through
 * loadingPlaceholderLambda. The Loading state and the image scope are taken to match the slot
 * signature but are not read.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator

internal object ShortListCardLoadingPlaceholder
{
    @Composable
    fun SubcomposeAsyncImageScope.renderLoadingPlaceholder(shortListCardLoading: AsyncImagePainter.State.Loading)
    { ContentLoadingIndicator() }
}
