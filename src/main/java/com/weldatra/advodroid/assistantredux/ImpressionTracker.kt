package com.weldatra.advodroid.assistantredux

import android.app.Activity

/**
 * Remembers which items of a screen were already reported as seen, so each is counted once while
 * the screen lives.
 */
class ImpressionTracker<T>(val activity: Activity?, val location: String) {
    private val seen = HashSet<T>()

    /**
     * True the first time an item is offered, false afterwards.
     */
    fun markSeen(item: T): Boolean = seen.add(item)
}
