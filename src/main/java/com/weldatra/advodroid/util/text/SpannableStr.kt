package com.weldatra.advodroid.util.text

import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify

/**
 * A SpannableString that allows you to retrieve data about all the spans in the span.
 */
class SpannableStr
(source: CharSequence) : SpannableString(source) {
    internal inner class Data(
        internal val span: Any?,
        internal val start: Int,
        internal val end: Int,
    )

    // these keep track of the spans so they can be collected
    private val spans = ArrayList<Data>()

    override fun removeSpan(what: Any?) {
        super.removeSpan(what)
        spans.removeAll { data -> matchesSpan(what, data) }
    }

    /**
     * Adds a span
     */
    override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
        super.setSpan(what, start, end, flags)
        spans.add(Data(what, start, end))
    }

    /** return a list of links from all the URLSpans in the spannable
     */
    private fun collectLinks(): List<LinkInfo> {
        return spans.filter { it.span is URLSpan }.map { data ->
            LinkInfo(
                (data.span as URLSpan).url,
                data.start,
                data.end,
            )
        }
    }

    companion object {
        /**
         * A creator to make a URLSpan.
         * @param url The URL to create a URLSpan with
         * @return a URLSpan with the URL set
         */
        private fun createUrlSpan(url: String): URLSpan {
            return URLSpan(url)
        }

        private fun matchesSpan(objectToCheck: Any?, span: Data): Boolean {
            return span.span == objectToCheck
        }

        /**
         * Linkify the string to create a spannable string with links
         * and retrieve the links at the same time.
         */
        fun linkify(text: String): List<LinkInfo> {
            val style = SpannableStr(text)
            Linkify.addLinks(style, Linkify.ALL) { url -> createUrlSpan(url) }
            return style.collectLinks()
        }
    }
}
