package com.weldatra.advodroid.contentlists.fragment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Holds the shared composable lambda instance for the shimmer list items.
object ComposableSingletonsLikesMultiStateViewStatesKt {

  /**
   * Same instance as the internal lambda1, reachable through this public object.
   */
  val lambda1: @Composable LazyItemScope.(Int) -> Unit = ComposableSingletonsLikesMultiStateViewStatesKt1.lambda1
}
