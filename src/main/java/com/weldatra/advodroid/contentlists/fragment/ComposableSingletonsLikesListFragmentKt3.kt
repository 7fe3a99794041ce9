/*
 * Holds one shared composable lambda that shows ComposableInfoWithActionModeView with the
 * empty_state_likes drawable and two string resources, resolved through stringResource each time
 * it composes.
 */
package com.weldatra.advodroid.contentlists.fragment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldatra.advodroid.R
import com.weldatra.advodroid.explore.ComposableInfoWithActionModeView

internal object ComposableSingletonsLikesListFragmentKt3 {

  // Empty state shown when there are no likes
  val lambda3: @Composable () -> Unit = {
    ComposableInfoWithActionModeView(
      R.drawable.empty_state_likes,
      stringResource(R.string.no_likes),
      stringResource(R.string.empty_contentview_secondary)
    )
  }
}
