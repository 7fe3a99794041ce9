/*
 * Placeholder for a subcomposed Coil async image that shows the shared content loading indicator
 * during loading.
 */
package com.weldatra.advodroid.qrcode

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator

@Composable
fun SubcomposeAsyncImageScope.drawLoadingPlaceholder(state: AsyncImagePainter.State.Loading) {
    ContentLoadingIndicator()
}
