/*
 * Renders the empty-page drawable with two webview load-error strings. The "error_view" test tag
 * lets UI tests find this error state.
 */
package com.weldatra.advodroid.channeldetails.fragments

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.weldatra.advodroid.R
import com.weldatra.advodroid.explore.ComposableInfoWithActionModeView

internal object ChannelAboutFragmentLambda1 {

    @Composable
    public fun render() {
        // Both strings are resolved from resources during composition, so they follow the current
        // locale.
        ComposableInfoWithActionModeView(
            R.drawable.page_empty,
            stringResource(R.string.title_webview_load_error2),
            stringResource(R.string.title_webview_load_error3),
            modifier = Modifier.testTag("error_view")
        )
    }
}
