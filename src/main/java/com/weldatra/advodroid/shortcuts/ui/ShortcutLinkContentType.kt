/*
 * Content-type lookup for action links that returns null for every link.
 */
package com.weldatra.advodroid.shortcuts.ui

import com.weldatra.advodroid.shortcuts.models.ActionLink

@Suppress("UndocumentedPublicClass")
object ShortcutLinkContentType : (ActionLink) -> String? {
  override fun invoke(p1: ActionLink): String? {
    return null
  }
}
