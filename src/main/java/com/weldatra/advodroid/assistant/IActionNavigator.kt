package com.weldatra.advodroid.assistant

import android.content.Context
import com.weldatra.advodroid.api.model.iaction.Action

/**
 * Carries out what a tap asks for: a "navigation" action opens its url (an app route, an in-app
 * web page or, for "external" links, another app), a "request" action runs the request in the
 * assistant. Callers go through the static members; [navigator] is the implementation they use.
 */
interface IActionNavigator {

    fun open(context: Context, action: Action, title: String?)

    fun openUrl(context: Context, url: String, title: String?, external: Boolean)

    fun openUserProfile(context: Context, userId: String)

    companion object {
        @JvmStatic
        var navigator: IActionNavigator = ActionNavigator()

        /**
         * A null context or action does nothing.
         */
        @JvmStatic
        fun navigate(context: Context?, action: Action?, title: String?) {
            if (context == null || action == null) return
            navigator.open(context, action, title)
        }

        /**
         * Opens a link inside the app; a null or blank url does nothing.
         */
        @JvmStatic
        fun navigate(context: Context?, url: String?, title: String?) {
            if (context == null || url.isNullOrBlank()) return
            navigator.openUrl(context, url, title, false)
        }

        @JvmStatic
        fun openProfile(context: Context?, userId: String?, title: String?) {
            if (context == null || userId.isNullOrBlank()) return
            navigator.openUserProfile(context, userId)
        }
    }
}
