/*
 * Renders the shortcut detail screen: content() feeds the observed ShortcutUiState to
 * ShortcutsMotionHeader, fills its scrollable body with the data model's links, and maps refresh
 * to onPrimaryAction and back presses to onSecondaryAction.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import com.weldatra.advodroid.shortcuts.ShortcutUiState

@Suppress("UndocumentedPublicClass")
class ShortcutDetailContainerContent(
  private val uiState: State<ShortcutUiState>,
  private val onPrimaryAction: () -> Unit,
  private val onSecondaryAction: () -> Unit
) {
  @Composable
  fun content() {
    // The header and the link list get this same list state, so both follow one scroll position.
    val lazyListState = rememberLazyListState()
    val context = LocalContext.current

    ShortcutsMotionHeader(
      uiState = uiState,
      scrollState = lazyListState,
      scrollableBody = {
        val dataModel = uiState.value.dataModel
        val actionLinks = dataModel?.links.orEmpty()
        ShortcutLinks(links = actionLinks, scrollState = lazyListState)
      },
      onRefresh = onPrimaryAction,
      onBackPressed = onSecondaryAction
    )
  }
}
