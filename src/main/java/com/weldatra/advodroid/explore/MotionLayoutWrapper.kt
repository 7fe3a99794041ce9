/*
 * Hosts a motion layout composable full-screen inside a themed surface, keeping it clear of system
 * bars and centring it. The surface's semantics block turns on test tags as resource ids, which
 * covers tags set anywhere beneath it, so the wrapped layout's test tags become visible to UI
 * automation.
 */
package com.weldatra.advodroid.explore

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

@Composable
fun MotionLayoutWrapper(
    motionLayout: @Composable () -> Unit
) {
    Surface(
        modifier = Modifier
            .safeDrawingPadding()
            .fillMaxSize()
            .semantics(mergeDescendants = false) {
                applySemantics(this)
            },
        color = MaterialTheme.colors.surface
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The caller's layout gets the box's constraints and is centred when it is smaller
            // than the screen.
            motionLayout()
        }
    }
}

// Exposes test tags as resource ids for UI automation.
@OptIn(ExperimentalComposeUiApi::class)
private fun applySemantics(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
    semanticsPropertyReceiver.testTagsAsResourceId = true
}
