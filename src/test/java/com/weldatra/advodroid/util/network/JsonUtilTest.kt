package com.weldatra.advodroid.util.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** Work data and preferences keep objects as JSON text; a bad text falls back to the default. */
class JsonUtilTest {

    data class Sticker(val id: String?, val count: Int)

    @Test
    fun objectSurvivesTheRoundTrip() {
        val json = JsonUtil.toJson(Sticker("s1", 3))
        assertEquals(Sticker("s1", 3), JsonUtil.fromJson(json, Sticker::class.java))
    }

    @Test
    fun missingOrBrokenTextGivesTheDefault() {
        val fallback = Sticker("none", 0)
        assertSame(fallback, JsonUtil.fromJson("{\"id\": ", Sticker::class.java, fallback))
        assertSame(fallback, JsonUtil.fromJson("null", Sticker::class.java, fallback))
        assertNull(JsonUtil.fromJson("", Sticker::class.java))
    }
}
