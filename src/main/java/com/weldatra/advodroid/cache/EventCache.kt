/*
 * Remembers when each event key was last recorded, for up to 100 keys, and answers 0 for keys
 * never seen or already evicted.
 */
package com.weldatra.advodroid.cache

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EventCache @Inject constructor() {
    private val eventTimestamps = LimitedLinkedHashMap<String?, Long>(100)

    fun recordEvent(eventKey: String?) {
        eventTimestamps[eventKey] = System.currentTimeMillis()
    }

    fun getLastEventTime(eventKey: String?): Long {
        return eventTimestamps[eventKey] ?: 0L
    }

    companion object

    /**
     * Uses insertion order, so recording an existing key again updates its time without moving it:
     * the 101st distinct key evicts whichever key was added first, however recently it was
     * recorded.
     */
    private class LimitedLinkedHashMap<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>() {
        // Drops the oldest entry once more than maxSize entries are held
        override fun removeEldestEntry(eldest: Map.Entry<K, V>): Boolean {
            return size > maxSize
        }
    }
}
