/*
 * Holds a lazy-list item lambda that ignores its Int index and draws ScreenShimmers with
 * brushForShimmer's brush.
 */
package com.weldatra.advodroid.contentlists.fragment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.weldatra.advodroid.activityfeed.ui.brushForShimmer

internal object ComposableSingletonsLikesMultiStateViewStatesKt1 {

  val lambda1: @Composable LazyItemScope.(Int) -> Unit = {
    ScreenShimmers(brushForShimmer())
  }
}
