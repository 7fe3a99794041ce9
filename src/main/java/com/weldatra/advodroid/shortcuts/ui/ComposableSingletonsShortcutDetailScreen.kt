/*
 * Holds fixed composable lambdas for the shortcut detail screen as fields of a singleton object,
 * so each lambda is built once and reused. @JvmField exposes each as a plain static field. They
 * supply empty slots, a back arrow, a loading state, an empty-state message and an image-loading
 * indicator.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator
import com.weldatra.advodroid.explore.ComposableInfoWithActionModeView

// Shared composable lambdas of the shortcut detail screen
internal object ComposableSingletonsShortcutDetailScreen {
    @JvmField
    val lambda1: @Composable () -> Unit = {}

    /**
     * A Color.Unspecified tint leaves the arrow untinted, and the empty description gives it no
     * spoken label.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, "", tint = Color.Unspecified)
    }

    @JvmField
    val lambda3: @Composable () -> Unit = {
        ShortcutLoadingState()
    }

    /**
     * Both string resources are resolved inside the composition, so they follow the current
     * locale.
     */
    @JvmField
    val lambda4: @Composable () -> Unit = {
        ComposableInfoWithActionModeView(
            R.drawable.empty_state_connections,
            stringResource(R.string.topic_shortcuts_empty_primary_text),
            stringResource(R.string.empty_contentview_secondary)
        )
    }

    @JvmField
    val lambda5: @Composable () -> Unit = {}

    @JvmField
    val lambda6: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, "", tint = Color.Unspecified)
    }

    /**
     * Runs in the image scope with the Loading state as its parameter, showing a spinner until the
     * image loads.
     */
    @JvmField
    val lambda7: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        ContentLoadingIndicator()
    }
}
