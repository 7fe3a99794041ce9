/*
 * Makes each track's timestamps strictly increasing: every result is at least one above the last
 * one returned for that track, and the first one passes unchanged.
 */
package com.otaliastudios.transcoder.time

import com.otaliastudios.transcoder.common.TrackType
import com.otaliastudios.transcoder.internal.utils.b
import kotlin.math.max

class MonotonicTimeInterpolator : TimeInterpolator {

    // Last returned timestamp per track; Long.MIN_VALUE until the first one.
    private val lastTimestamps = b(Long.MIN_VALUE, Long.MIN_VALUE)

    override fun interpolate(type: TrackType, timestamp: Long): Long {
        val lastTimestamp = lastTimestamps.m0(type)
        val clamped = clampMonotonic(lastTimestamp, timestamp)
        lastTimestamps.q(type, clamped)
        return clamped
    }

    /**
     * With a last value of 100, a new 90 or 100 becomes 101, while 150 stays 150.
     */
    private fun clampMonotonic(lastTimestamp: Long, newTimestamp: Long) = when (lastTimestamp) {
        Long.MIN_VALUE -> newTimestamp
        else -> max(newTimestamp, lastTimestamp + 1)
    }
}
