/*
 * Builds the empty-state view from the empty_state_connections drawable, a shortcuts-specific
 * primary string and a generic secondary string, with no modifier.
 */
package com.weldatra.advodroid.channeldetails.fragments

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldatra.advodroid.R
import com.weldatra.advodroid.explore.ComposableInfoWithActionModeView

internal object ChannelShortcutsFragmentLambda1 {

    @Composable
    public fun render() {
        ComposableInfoWithActionModeView(
            R.drawable.empty_state_connections,
            stringResource(R.string.topic_shortcuts_empty_primary_text),
            stringResource(R.string.empty_contentview_secondary)
        )
    }
}
