/*
 * Stores a composable lambda that shows an info view built from the channels_empty icon and two
 * string resources.
 */
package com.weldatra.advodroid.explore

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.weldatra.advodroid.R

internal val discoverEmptyView: @Composable () -> Unit = {
    ComposableInfoWithActionModeView(
        iconRes = R.drawable.channels_empty,
        title = stringResource(R.string.empty_contentview_primary),
        subtitle = stringResource(R.string.empty_contentview_secondary),
        modifier = Modifier.testTag("empty_view"),
    )
}
