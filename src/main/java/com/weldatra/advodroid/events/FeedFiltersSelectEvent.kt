package com.weldatra.advodroid.events

/**
 * Asks the feed to select the filter tab of [filterType].
 */
class FeedFiltersSelectEvent(val filterType: String?)
