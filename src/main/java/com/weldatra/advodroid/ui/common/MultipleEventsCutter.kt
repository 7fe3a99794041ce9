package com.weldatra.advodroid.ui.common

import android.os.SystemClock

/**
 * Lets one event through and drops the ones that follow within [MIN_INTERVAL_MILLIS] of it, so
 * a double tap does not run an action twice.
 */
interface MultipleEventsCutter {
    fun processEvent(event: () -> Unit)

    fun process(event: () -> Unit) = processEvent(event)

    companion object {
        const val MIN_INTERVAL_MILLIS = 300L
    }
}

fun MultipleEventsCutter.Companion.get(): MultipleEventsCutter = MultipleEventsCutterImpl()

fun MultipleEventsCutter.Companion.createMultipleEventsCutter(): MultipleEventsCutter = get()

private class MultipleEventsCutterImpl : MultipleEventsCutter {
    /** Uptime of the last event let through; none yet. */
    private var lastEventTimeMs: Long? = null

    override fun processEvent(event: () -> Unit) {
        val now = SystemClock.uptimeMillis()
        val last = lastEventTimeMs
        if (last == null || now - last >= MultipleEventsCutter.MIN_INTERVAL_MILLIS) {
            lastEventTimeMs = now
            event()
        }
    }
}
