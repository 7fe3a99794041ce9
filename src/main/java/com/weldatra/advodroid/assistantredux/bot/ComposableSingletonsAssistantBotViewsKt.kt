/*
 * Supplies loading slots for Coil subcompose image requests: each lambda receives the Loading
 * state, ignores it and shows the shared ContentLoadingIndicator.
 */
package com.weldatra.advodroid.assistantredux.bot

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator

/**
 * The two properties have identical bodies but are separate lambda instances.
 */
object ComposableSingletonsAssistantBotViewsKt {
  // Shown while an image is loading.
  val loadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    ContentLoadingIndicator()
  }

  // Shown while another image is loading.
  val secondLoadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    ContentLoadingIndicator()
  }
}
