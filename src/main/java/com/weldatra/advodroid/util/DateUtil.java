package com.weldatra.advodroid.util;

import android.text.format.DateUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the API sends them (ISO 8601, UTC) and as the screens show them.
 */
public final class DateUtil {

    /** Patterns tried in order; a time written without a zone, or with a literal 'Z', is UTC. */
    private static final List<String> ISO_PATTERNS = Arrays.asList(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd");

    /** Other forms some items (documents, older posts) carry. */
    private static final List<String> ALTERNATIVE_PATTERNS = Arrays.asList(
            "yyyy-MM-dd HH:mm:ss Z",
            "yyyy-MM-dd HH:mm:ss",
            "dd/MM/yyyy",
            "MMM dd, yyyy");

    private static final String DEFAULT_DISPLAY_PATTERN = "MMM dd, yyyy";

    private DateUtil() {
    }

    private static SimpleDateFormat formatter(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        if (pattern.endsWith("'Z'") || pattern.endsWith("ss")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format;
    }

    /** The first pattern that reads the whole text; null when none does. */
    private static Date parseWith(List<String> patterns, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        for (String pattern : patterns) {
            ParsePosition position = new ParsePosition(0);
            Date date = formatter(pattern).parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    /** An ISO 8601 date or timestamp; null when blank or in another form. */
    public static Date parseDate(String text) {
        return parseWith(ISO_PATTERNS, text);
    }

    public static Date parseIso(String text) {
        return parseDate(text);
    }

    /** The other date forms items carry; null when none fits. */
    public static Date parseAlternativeDate(String text) {
        return parseWith(ALTERNATIVE_PATTERNS, text);
    }

    public static Date parseAlt(String text) {
        return parseAlternativeDate(text);
    }

    /**
     * The date in the pattern. A pattern ending in a literal 'Z' writes UTC (the API form); others
     * write the device's time zone, in its language.
     */
    public static String formatDate(Date date, String pattern) {
        if (pattern.endsWith("'Z'")) {
            return formatter(pattern).format(date);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * An API date text shown in the pattern (default "MMM dd, yyyy"), or relative to now
     * ("5 minutes ago") when relative. Null when the text does not parse.
     */
    public static String formatDate(String text, String pattern, boolean relative) {
        Date date = parseDate(text);
        if (date == null) {
            date = parseAlternativeDate(text);
        }
        if (date == null) {
            return null;
        }
        if (relative) {
            return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return formatDate(date, pattern != null ? pattern : DEFAULT_DISPLAY_PATTERN);
    }

    public static String formatDate(String text, String pattern) {
        return formatDate(text, pattern, false);
    }

    public static String format(String text, String pattern) {
        return formatDate(text, pattern, false);
    }

    /** Null date gives null. */
    public static String getFormattedDate(Date date, String pattern) {
        return date == null ? null : formatDate(date, pattern);
    }
}
