package com.weldatra.advodroid.activity

import android.view.View
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalView

/**
 * Gives composed screen content the app's material theme, for the window whose decor view is
 * passed.
 */
@Composable
fun ThemeWrapper(view: View, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalView provides view) {
        MaterialTheme(content = content)
    }
}
