package com.weldatra.advodroid.activityfeed.ui

/**
 * Marks a handler of the taps on the feed's content cards (open, follow, view all), the type the
 * card views are given.
 */
interface ContentCardsClickHandler
