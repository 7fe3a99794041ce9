package com.weldatra.advodroid.util

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager

/**
 * Set-up shared by the API and the WebViews (run first at app start), and the home page of a
 * start URL.
 */
object ApiServiceUtil {

    /** The application, kept at start for helpers that have no context of their own. */
    @JvmStatic
    lateinit var appContext: Context
        private set

    /** WebViews keep the session cookie (_sca_session_id) the server sets. */
    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext
        try {
            CookieManager.getInstance().setAcceptCookie(true)
        } catch (e: Exception) {
            // No WebView on this device; the app works without cookies.
            timber.log.Timber.w(e, "Cookies unavailable")
        }
    }

    /** "https://host/path?x" → "https://host/"; null when the URL has no host. */
    @JvmStatic
    fun getHomeUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val uri = Uri.parse(url)
        val host = uri.host ?: return null
        val port = if (uri.port > 0) ":${uri.port}" else ""
        return "${uri.scheme ?: "https"}://$host$port/"
    }
}
