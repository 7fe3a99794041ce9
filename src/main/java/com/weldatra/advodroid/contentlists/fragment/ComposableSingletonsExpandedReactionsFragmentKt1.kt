/*
 * Defines one shared composable that draws a one-dp divider in the grey_10 color resource, used as
 * the reaction tab row's divider.
 */
package com.weldatra.advodroid.contentlists.fragment

import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R

internal object ComposableSingletonsExpandedReactionsFragmentKt1 {

  val reactionsLambda: @Composable () -> Unit = {
    Divider(
      thickness = 1.dp,
      color = colorResource(R.color.grey_10)
    )
  }
}
