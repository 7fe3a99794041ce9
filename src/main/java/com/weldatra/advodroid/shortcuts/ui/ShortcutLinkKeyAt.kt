/*
 * Does the same index-to-key lookup as ShortcutLinkItemAt, but keyOf and links are lateinit
 * properties set after construction.
 */
package com.weldatra.advodroid.shortcuts.ui

import com.weldatra.advodroid.shortcuts.models.ActionLink

@Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
class ShortcutLinkKeyAt protected constructor() : (Int) -> Any {
    /**
     * Both properties must be assigned before the first lookup, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var keyOf: (ActionLink) -> Any
    lateinit var links: List<ActionLink>
    fun itemAt(index: Int): Any {
        return keyOf(links[index])
    }
    override fun invoke(index: Int): Any {
        return itemAt(index)
    }
}
