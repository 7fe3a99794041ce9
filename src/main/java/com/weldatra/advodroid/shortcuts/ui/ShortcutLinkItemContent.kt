/*
 * Draws one row of the link list. itemContent takes the link at the given index and renders it
 * with ShortcutLinksItem. That row's click handler asks IActionNavigator to navigate to the link's
 * action, using the stored context.
 */
package com.weldatra.advodroid.shortcuts.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.shortcuts.models.ActionLink

@Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
class ShortcutLinkItemContent(
    private val links: List<ActionLink>,
    private val context: Context,
) {
    @Composable
    fun itemContent(content: LazyItemScope, index: Int) {
        val link = links[index]
        ShortcutLinksItem(
            link = link,
        ) {
            IActionNavigator.navigate(context, link.action, null)
        }
    }
}
