package com.weldatra.advodroid.contentlists.fragment

import androidx.compose.runtime.Composable

// Holds the shared composable lambda instance for the reactions divider.
object ComposableSingletonsExpandedReactionsFragmentKt {
  /**
   * Refers to the same instance as reactionsLambda; no new lambda is created.
   */
  val lambda1: @Composable () -> Unit = ComposableSingletonsExpandedReactionsFragmentKt1.reactionsLambda
}
