package com.weldatra.advodroid.api.base

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiErrorResponseTest {

    @Test
    fun errorObjectsOfTheBodyAreParsed() {
        val error = ApiErrorResponse("""{"errors":[{"code":"5","title":"Locked","message":"Your account is locked"}]}""", 403)

        assertTrue(error.hasErrors())
        assertEquals("5", error.errors[0].code)
        assertEquals("Locked", error.errors[0].title)
        assertEquals("Your account is locked", error.errors[0].message)
        assertEquals(403, error.statusCode)
    }

    @Test
    fun errorStringsOfTheBodyBecomeMessages() {
        val error = ApiErrorResponse("""{"errors":["Title can't be blank"]}""", 422)

        assertEquals("Title can't be blank", error.errors[0].message)
        // Without a title the message stands in for it.
        assertEquals("Title can't be blank", error.errors[0].title)
    }

    @Test
    fun aBodyThatIsNoErrorListKeepsOnlyTheMessage() {
        val error = ApiErrorResponse("<html>Bad gateway</html>", 502)

        assertFalse(error.hasErrors())
        assertEquals("<html>Bad gateway</html>", error.message)
    }
}
