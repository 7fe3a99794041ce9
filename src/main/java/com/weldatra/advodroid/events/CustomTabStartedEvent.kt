package com.weldatra.advodroid.events

/**
 * Posted when a custom tab has been launched.
 */
class CustomTabStartedEvent
