package com.weldatra.advodroid.util

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as the API sends them (ISO 8601, UTC) and as the screens show them.
 */
object DateUtil {

    /** Patterns tried in order; a trailing 'Z' literal means UTC. */
    private val ISO_PATTERNS = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd",
    )

    /** Other forms some items (documents, older posts) carry. */
    private val ALTERNATIVE_PATTERNS = listOf(
        "yyyy-MM-dd HH:mm:ss Z",
        "yyyy-MM-dd HH:mm:ss",
        "dd/MM/yyyy",
        "MMM dd, yyyy",
    )

    private const val DEFAULT_DISPLAY_PATTERN = "MMM dd, yyyy"

    private fun formatter(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.US).apply {
            isLenient = false
            // Times the server writes with a literal Z, or without a zone, are UTC.
            if (pattern.endsWith("'Z'") || pattern.endsWith("ss")) timeZone = TimeZone.getTimeZone("UTC")
        }

    private fun parseWith(patterns: List<String>, text: String?): Date? {
        val value = text?.trim()
        if (value.isNullOrEmpty()) return null
        for (pattern in patterns) {
            try {
                val position = java.text.ParsePosition(0)
                val date = formatter(pattern).parse(value, position)
                if (date != null && position.index == value.length) return date
            } catch (e: IllegalArgumentException) {
                // pattern not usable on this runtime, try the next
            }
        }
        return null
    }

    /** An ISO 8601 date or timestamp; null when blank or in another form. */
    @JvmStatic
    fun parseDate(text: String?): Date? = parseWith(ISO_PATTERNS, text)

    @JvmStatic
    fun parseIso(text: String?): Date? = parseDate(text)

    /** The other date forms items carry; null when none fits. */
    @JvmStatic
    fun parseAlternativeDate(text: String?): Date? = parseWith(ALTERNATIVE_PATTERNS, text)

    @JvmStatic
    fun parseAlt(text: String?): Date? = parseAlternativeDate(text)

    /**
     * The date in the pattern. A pattern ending in a literal 'Z' writes UTC (the API form);
     * others write the device's time zone, in its language.
     */
    @JvmStatic
    fun formatDate(date: Date, pattern: String): String =
        if (pattern.endsWith("'Z'")) {
            formatter(pattern).format(date)
        } else {
            SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        }

    /**
     * An API date text shown in the pattern (default "MMM dd, yyyy"), or relative to now
     * ("5 minutes ago", "Yesterday") when relative. Null when the text does not parse.
     */
    @JvmStatic
    @JvmOverloads
    fun formatDate(text: String?, pattern: String?, relative: Boolean = false): String? {
        val date = parseDate(text) ?: parseAlternativeDate(text) ?: return null
        return if (relative) {
            DateUtils.getRelativeTimeSpanString(
                date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
            ).toString()
        } else {
            formatDate(date, pattern ?: DEFAULT_DISPLAY_PATTERN)
        }
    }

    @JvmStatic
    fun format(text: String?, pattern: String): String? = formatDate(text, pattern)

    /** Null date gives null. */
    @JvmStatic
    fun getFormattedDate(date: Date?, pattern: String): String? = date?.let { formatDate(it, pattern) }

}
