/*
 * Composes a 24dp icon button with 16dp horizontal padding. A click runs onBack through
 * ShortcutBackCallback, and the icon content comes from lambda6 of
 * ComposableSingletonsShortcutDetailScreen.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ShortcutsMotionHeaderBackButton(
    private val onBack: Function0<Unit>
) {

    @Composable
    operator fun invoke() {
        content()
    }

    @Composable
    fun content() {
        // The click wrapper is remembered on onBack, so it is rebuilt only when a different
        // callback arrives.
        IconButton(
            onClick = remember(onBack) { ShortcutBackCallback(onBack) },
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(24.dp),
            content = ComposableSingletonsShortcutDetailScreen.lambda6
        )
    }
}
