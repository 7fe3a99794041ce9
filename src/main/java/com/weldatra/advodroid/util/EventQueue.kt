/*
 * Throttles repeated UI or background events. shouldFire compares the time since an event's
 * previous call with that event's delay, and records the current time on every call, including
 * calls it rejects. One shared instance is created lazily, and the companion holds predefined
 * events, each with an id and a delay in milliseconds.
 */
package com.weldatra.advodroid.util

import java.util.Objects

class EventQueue private constructor() {
    /**
     * Equality and the hash both use id and delayMillis, so an event's fields must not be changed
     * once it is a key in lastFired, or later lookups miss it.
     */
    data class Event(var id: Int, var delayMillis: Long) {
        override fun hashCode(): Int {
            return Objects.hash(id, delayMillis)
        }
    }

    private val lastFired: HashMap<Event, Long> = HashMap()
    fun shouldFire(event: Event): Boolean {
        val shouldFire = if (lastFired[event] == null) {
            true
        } else {
            System.currentTimeMillis() - lastFired[event]!! > event.delayMillis
        }
        // The timestamp is reset even when firing is refused, so steady calls inside the delay
        // keep suppressing. For eventTap (550), calls at 0, 300 and 900 ms give true, false, true,
        // because 900 − 300 = 600 > 550 and the comparison is strict.
        lastFired[event] = System.currentTimeMillis()
        return shouldFire
    }

    companion object {
        lateinit var eventQueue: EventQueue

        @JvmStatic
        val instance: EventQueue
            get() {
                if (!Companion::eventQueue.isInitialized) {
                    eventQueue = EventQueue()
                }
                return eventQueue
            }

        @JvmField val eventTap = Event(1, 550)
        @JvmField val eventScroll = Event(2, 800)
        @JvmField val eventLoad = Event(3, 2000)
        @JvmField val eventQuick = Event(4, 200)
        @JvmField val eventBrief = Event(5, 150)
        @JvmField val eventSlow = Event(6, 2000)
        @JvmField val eventSlowSecondary = Event(7, 2000)
        @JvmField val eventSync = Event(8, 550)
        @JvmField val eventRefresh = Event(9, 550)
    }
}
