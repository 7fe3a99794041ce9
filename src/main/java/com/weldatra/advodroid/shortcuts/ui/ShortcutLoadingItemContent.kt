/*
 * Renders one loading placeholder row with the stored brush. The index is not used, so every row
 * is the same.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush

@Suppress("UndocumentedPublicClass")
class ShortcutLoadingItemContent(
  private val brush: Brush
) {
  @Composable
  fun LazyItemScope.loadingItemContent(index: Int) {
    ShortcutLoadingItem(brush)
  }
}
