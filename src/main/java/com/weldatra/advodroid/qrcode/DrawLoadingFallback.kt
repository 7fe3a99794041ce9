/*
 * Shows the shared content loading indicator while a subcomposed Coil async image is still
 * loading.
 */
package com.weldatra.advodroid.qrcode

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator

@Composable
fun SubcomposeAsyncImageScope.drawLoadingFallback(state: AsyncImagePainter.State.Loading) {
    ContentLoadingIndicator()
}
