package com.weldatra.advodroid.events

/**
 * Feed scroll direction changed: the bottom navigation is shown or hidden accordingly.
 */
class FeedScrollEvent(private val bottomNavVisible: Boolean) {

    fun isBottomNavVisible(): Boolean = bottomNavVisible
}
