package com.weldatra.advodroid.util.text

/**
 * A link found in a text: its URL and where it stands (start inclusive, end exclusive).
 */
data class LinkInfo(
    val url: String,
    val start: Int,
    val end: Int,
)
