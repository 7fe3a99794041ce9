package com.weldatra.advodroid.activityfeed.ui

/**
 * Where an action bar stands: under a card of a feed list, or under a post opened on its own
 * screen (which also shows who reacted).
 */
enum class ActionBottomBarType { FEED, CONTENT }
