/*
 * Checks how error bodies are read: once straight through Gson into ApiErrorMessage, and three
 * times through ApiErrorResponse's body-and-status constructor. The ApiErrorResponse cases cover
 * an errors array of objects, an array of plain strings, and a body that is not JSON at all.
 */
package com.weldatra.advodroid.api.base

import com.google.gson.Gson
import com.weldatra.advodroid.api.retrofit.exception.ApiErrorMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiErrorResponseTest {

    @Test
    fun anErrorBodyReadAsApiErrorMessageGivesTheServerErrors() {
        // The sign-in screens read error bodies this way and act on the first error's code.
        val body = """{"errors":[{"code":"5","title":"Locked","message":"Your account is locked"}]}"""

        // Gson maps the errors array straight onto ApiErrorMessage; errors is nullable, hence the
        // !!.
        val message = Gson().fromJson(body, ApiErrorMessage::class.java)

        assertEquals("5", message.errors!![0].code)
        assertEquals("Your account is locked", message.errors!![0].message)
    }

    @Test
    fun errorObjectsOfTheBodyAreParsed() {
        // The status passed in is kept as statusCode no matter what the body holds.
        val error = ApiErrorResponse("""{"errors":[{"code":"5","title":"Locked","message":"Your account is locked"}]}""", 403)

        assertTrue(error.hasErrors())
        assertEquals("Locked", error.errors[0].title)
        assertEquals(403, error.statusCode)
    }

    @Test
    fun errorStringsOfTheBodyBecomeMessages() {
        // Each string in the errors array becomes one error object whose message is that string.
        val error = ApiErrorResponse("""{"errors":["Title can't be blank"]}""", 422)

        assertEquals("Title can't be blank", error.errors[0].message)
        // Without a title the message stands in for it.
        assertEquals("Title can't be blank", error.errors[0].title)
    }

    @Test
    fun aBodyThatIsNoErrorListKeepsOnlyTheMessage() {
        // An HTML body yields no errors; the raw body text is kept whole as the message.
        val error = ApiErrorResponse("<html>Bad gateway</html>", 502)

        assertFalse(error.hasErrors())
        assertEquals("<html>Bad gateway</html>", error.message)
    }
}
