/*
 * Checks that DateUtil reads ISO 8601 texts with a Z, an offset or no zone as the same UTC
 * instant, gives null for a slashed date, and writes UTC back.
 */
package com.weldatra.advodroid.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** API dates are ISO 8601 in UTC; the update check writes them back the same way. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class DateUtilTest {

    @Test
    fun isoTextsWithAndWithoutZoneAreUtc() {
        val expected = 1709633730000L // 2024-03-05T10:15:30Z
        assertEquals(expected, DateUtil.parseDate("2024-03-05T10:15:30.000Z")!!.time)
        // 12:15:30 at +02:00, less two hours, is 10:15:30Z.
        assertEquals(expected, DateUtil.parseDate("2024-03-05T12:15:30+02:00")!!.time)
        assertEquals(expected, DateUtil.parseDate("2024-03-05T10:15:30")!!.time)
        assertNull(DateUtil.parseDate("05/03/2024"))
        // 36930000 ms is 10 h 15 min 30 s, so the space-separated form reads as midnight UTC of
        // that day.
        assertEquals(expected - 36930000L, DateUtil.parseAlternativeDate("2024-03-05 00:00:00")!!.time)
    }

    @Test
    fun apiPatternWritesUtc() {
        val date = DateUtil.parseDate("2024-03-05T10:15:30Z")!!
        assertEquals("2024-03-05T10:15:30Z", DateUtil.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss'Z'"))
    }
}
