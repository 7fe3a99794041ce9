package com.weldatra.advodroid.util.network

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import timber.log.Timber
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException

/**
 * Links met in WebViews and in posts: external schemes, the app's own deep links, query
 * parameters and safe URIs.
 */
object WebUtils {

    private val WEB_SCHEMES = setOf("http", "https")

    /** The app's own screens answer this link (the manifest's deep link filters). */
    @JvmStatic
    fun isValidDeeplinkUrl(context: Context, url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)
        return intent.resolveActivity(context.packageManager) != null
    }

    /**
     * A short (vanity) link the app opens itself: it is started in the app and true is
     * returned, so the WebView does not load it.
     */
    @JvmStatic
    fun isVanityUrl(context: Context, url: String): Boolean {
        if (!isValidDeeplinkUrl(context, url)) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    /**
     * Links a WebView can't load: mail, phone, market or intent links go to the app that
     * handles them, links of the app's own screens to those. True when the link was handled.
     */
    @JvmStatic
    fun handleUrl(activity: Activity?, url: String?): Boolean {
        if (activity == null || url.isNullOrBlank()) return false
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme in WEB_SCHEMES) {
            return isVanityUrl(activity, url)
        }
        val intent = if (scheme == "intent") {
            try {
                // Started as a browser would: to apps that take browsable links, never to a named
                // component.
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
            } catch (e: URISyntaxException) {
                Timber.e(e, "Bad intent link")
                return true
            }
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        }
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app for %s", scheme)
            true
        }
    }

    /** Opens the link in another app; false when none takes it. */
    @JvmStatic
    fun tryOpenExternally(context: Context, url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun getQueryParameter(url: String?, name: String): String? {
        if (url.isNullOrBlank()) return null
        val uri = Uri.parse(url)
        return if (uri.isHierarchical) uri.getQueryParameter(name) else null
    }

    /** The link without its query and fragment; null for a blank link. */
    @JvmStatic
    fun getEmbeddedUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        return url.substringBefore('#').substringBefore('?')
    }

    /** Adds the non-null parameters, encoded, to the link's query. */
    @JvmStatic
    fun addQueryParams(url: String, params: Map<String, String?>?): String {
        if (params.isNullOrEmpty()) return url
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    @JvmStatic
    fun appendQueryParams(url: String?, params: Map<String, String?>?): String? =
        url?.let { addQueryParams(it, params) }

    /** A URI for the link (spaces and other illegal characters escaped); null when none fits. */
    @JvmStatic
    fun toUri(url: String?): URI? {
        if (url.isNullOrBlank()) return null
        return try {
            URI(url.trim())
        } catch (e: URISyntaxException) {
            try {
                val parsed = Uri.parse(url.trim())
                URI(parsed.scheme, parsed.schemeSpecificPart, parsed.fragment)
            } catch (e2: URISyntaxException) {
                Timber.w(e2, "Not a URI: %s", url)
                null
            }
        }
    }

    /** Like toUri, but a link without a scheme is taken as https. */
    @JvmStatic
    fun toSafeUrl(url: String?): URI? {
        if (url.isNullOrBlank()) return null
        val trimmed = url.trim()
        return toUri(if (Uri.parse(trimmed).scheme == null) "https://$trimmed" else trimmed)
    }

    /** A whole HTML page around the body, sized for the phone, with the title escaped. */
    @JvmStatic
    fun buildHtmlPage(context: Context, title: String?, body: String): String {
        val escapedTitle = Html.escapeHtml(title ?: "")
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<title>$escapedTitle</title></head><body>$body</body></html>"
    }

    @JvmStatic
    fun disconnect(connection: HttpURLConnection?) {
        connection?.disconnect()
    }
}
