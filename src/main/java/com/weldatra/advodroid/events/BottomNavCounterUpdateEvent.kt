package com.weldatra.advodroid.events

/**
 * New badge count for the bottom navigation tab [tabId].
 */
class BottomNavCounterUpdateEvent(val tabId: String, val count: Int)
