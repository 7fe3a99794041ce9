package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.runtime.Composable
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator

/*
 * The shortcut detail screen's fixed slots, drawn by the screen's shared singleton lambdas.
 */

/** The back arrow of the screen's toolbars. */
@Composable
fun BackIcon() {
    ComposableSingletonsShortcutDetailScreen.lambda2()
}

/** The motion header toolbar's title slot: empty, the header draws the shortcut's title itself. */
@Composable
fun ToolbarBackIcon() {
    ComposableSingletonsShortcutDetailScreen.lambda5()
}

/** The empty state: no links in this shortcut. */
@Composable
fun EmptyStateInfoView() {
    ComposableSingletonsShortcutDetailScreen.lambda4()
}

/** Shown in place of the shortcut's logo while it loads. */
@Composable
fun LoadingPlaceholder() {
    ContentLoadingIndicator()
}
