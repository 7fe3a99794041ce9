/*
 * Holds one shared composable lambda that renders CommonMultiStateErrorView with no arguments
 * passed.
 */
package com.weldatra.advodroid.contentlists.fragment

import androidx.compose.runtime.Composable
import com.weldatra.advodroid.explore.CommonMultiStateErrorView

internal object ComposableSingletonsLikesListFragmentKt2 {

  val lambda2: @Composable () -> Unit = {
    CommonMultiStateErrorView()
  }
}
