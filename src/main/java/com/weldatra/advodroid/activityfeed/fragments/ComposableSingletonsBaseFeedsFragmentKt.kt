/*
 * Keeps four composable lambdas as fixed singletons that feed screens can pass as content slots:
 * an empty slot, a shimmer placeholder, a common error view and a centred progress spinner. The
 * spinner lambda extends LazyItemScope, so it can be used only as a lazy-list item.
 */
package com.weldatra.advodroid.activityfeed.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.FeedsLoadingAnimatedShimmer
import com.weldatra.advodroid.explore.CommonMultiStateErrorView

/**
 * Each field is built once when the object loads, so every caller shares the same lambda instance.
 */
internal object ComposableSingletonsBaseFeedsFragmentKt {
  // Empty content slot
  val lambda1: @Composable () -> Unit = {
  }

  /**
   * Takes no input and calls the shimmer with its defaults, so one instance fits every caller.
   */
  val lambda2: @Composable () -> Unit = {
    FeedsLoadingAnimatedShimmer()
  }

  /**
   * Calls the error view with no arguments, so what it shows comes from its own defaults.
   */
  val lambda3: @Composable () -> Unit = {
    CommonMultiStateErrorView()
  }

  // Loading footer shown at the end of the feed list
  val lambda4: @Composable LazyItemScope.() -> Unit = {
    CircularProgressIndicator(
      modifier = Modifier.fillMaxWidth().padding(
        dimensionResource(
          R.dimen.medium_padding
        )
      ).wrapContentWidth(Alignment.CenterHorizontally),
      color = Color.DarkGray,
      strokeWidth = 3.dp,
    )
  }
}
