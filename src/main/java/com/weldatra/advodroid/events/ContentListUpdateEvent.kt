package com.weldatra.advodroid.events

/**
 * Subtitle update for the content list header. -1 for [color] or [icon] means none was supplied.
 */
class ContentListUpdateEvent(
    val text: String,
    val color: Int,
    val icon: Int,
    val feedItemId: String? = null,
    val total: Int = 0
)
