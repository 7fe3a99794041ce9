package com.weldatra.advodroid.events

/**
 * Event to emit if user intends to open external component
 */
class PkceExternalNavigationEvent(
    val url: String
)
