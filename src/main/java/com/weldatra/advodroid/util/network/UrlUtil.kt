package com.weldatra.advodroid.util.network

import android.net.Uri
import timber.log.Timber
import java.net.URLDecoder

/**
 * Splitting server-given URLs into the path Retrofit calls and the query map it sends.
 */
object UrlUtil {

    /**
     * "feed/items?page=2&tag=a" → ("feed/items", {page=2, tag=a}). Keys keep their first
     * order; a repeated key keeps its last value; values are decoded.
     */
    @JvmStatic
    fun splitUrlAndParams(url: String): Pair<String, Map<String, String>> {
        val queryStart = url.indexOf('?')
        if (queryStart < 0) return Pair(url, LinkedHashMap())
        val path = url.substring(0, queryStart)
        val params = LinkedHashMap<String, String>()
        url.substring(queryStart + 1).split('&').forEach { part ->
            if (part.isEmpty()) return@forEach
            val eq = part.indexOf('=')
            val key = decode(if (eq < 0) part else part.substring(0, eq))
            val value = if (eq < 0) "" else decode(part.substring(eq + 1))
            if (key.isNotEmpty()) params[key] = value
        }
        return Pair(path, params)
    }

    @JvmStatic
    fun splitPathAndQuery(url: String): Pair<String, Map<String, String>> = splitUrlAndParams(url)

    @JvmStatic
    fun splitQueryParameters(url: String): Pair<String, Map<String, String>> = splitUrlAndParams(url)

    @JvmStatic
    fun parseUrl(url: String): Pair<String, Map<String, String>> = splitUrlAndParams(url)

    /** Same scheme and host, ignoring case; false when either has no host. */
    @JvmStatic
    fun isSameHost(baseUrl: String?, url: String?): Boolean {
        if (baseUrl.isNullOrBlank() || url.isNullOrBlank()) return false
        val base = Uri.parse(baseUrl)
        val target = Uri.parse(url)
        val host = target.host
        return !host.isNullOrEmpty() &&
            host.equals(base.host, ignoreCase = true) &&
            target.scheme.equals(base.scheme, ignoreCase = true)
    }

    /** An http or https address (as opposed to a file or content uri). */
    @JvmStatic
    fun isRemoteUrl(url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme } ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    /** The text with its %-escapes decoded; the text as it is when it is not validly escaped. */
    @JvmStatic
    fun formatText(text: String, tag: String): String = try {
        URLDecoder.decode(text, "UTF-8")
    } catch (e: IllegalArgumentException) {
        Timber.tag(tag).w(e, "Text not decoded")
        text
    }

    private fun decode(value: String): String = try {
        URLDecoder.decode(value, "UTF-8")
    } catch (e: IllegalArgumentException) {
        value
    }
}
