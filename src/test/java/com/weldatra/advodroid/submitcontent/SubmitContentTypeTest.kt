package com.weldatra.advodroid.submitcontent

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A post's `content_type` from the API picks its submission type; a missing or unknown one is
 * UNKNOWN, and each type sends back the value it was read from.
 */
class SubmitContentTypeTest {

    @Test
    fun apiContentTypeMapsToTypeAndBack() {
        assertEquals(SubmitContentType.ARTICLE, SubmitContentType.fromValue("article"))
        assertEquals(SubmitContentType.VIDEO, SubmitContentType.fromValue("Video"))
        assertEquals("note", SubmitContentType.fromValue("note").value)
    }

    @Test
    fun missingOrUnknownContentTypeIsUnknown() {
        assertEquals(SubmitContentType.UNKNOWN, SubmitContentType.fromValue(null))
        assertEquals(SubmitContentType.UNKNOWN, SubmitContentType.fromValue("poll"))
    }
}
