package com.weldatra.advodroid.events

/**
 * Posted when an action failed for an unknown reason.
 */
class SomethingWentWrongEvent
