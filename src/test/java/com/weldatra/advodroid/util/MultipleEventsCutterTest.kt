/*
 * Drives MultipleEventsCutter on Robolectric's virtual clock, so elapsed time is exact: a tap one
 * millisecond inside MIN_INTERVAL_MILLIS is dropped.
 */
package com.weldatra.advodroid.util

import com.weldatra.advodroid.ui.common.MultipleEventsCutter
import com.weldatra.advodroid.ui.common.get

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Dialog buttons run their action once however fast they are tapped again. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class MultipleEventsCutterTest {

    @Test
    fun tapsWithinTheIntervalAreDropped() {
        val cutter = MultipleEventsCutter.get()
        var runs = 0
        cutter.processEvent { runs++ }
        ShadowSystemClock.advanceBy(Duration.ofMillis(MultipleEventsCutter.MIN_INTERVAL_MILLIS - 1))
        cutter.processEvent { runs++ }
        assertEquals(1, runs)

        // Total elapsed is now exactly MIN_INTERVAL_MILLIS, which the cutter lets through, so the
        // boundary itself counts as outside the window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        cutter.process { runs++ }
        assertEquals(2, runs)
    }
}
