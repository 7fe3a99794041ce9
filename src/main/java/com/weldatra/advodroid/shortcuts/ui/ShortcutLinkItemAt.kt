/*
 * Maps a list index to the key that keyOf gives for the link at that index. invoke delegates to
 * itemAt.
 */
package com.weldatra.advodroid.shortcuts.ui

import com.weldatra.advodroid.shortcuts.models.ActionLink

@Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
class ShortcutLinkItemAt(
    private val keyOf: (ActionLink) -> Any,
    private val links: List<ActionLink>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return itemAt(p1)
    }
    fun itemAt(index: Int): Any {
        return keyOf(links[index])
    }
}
