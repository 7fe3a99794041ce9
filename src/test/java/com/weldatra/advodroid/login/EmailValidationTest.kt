/*
 * Checks EmailValidator.isValid directly, with no runner or Android framework, against accepted
 * and refused addresses.
 */
package com.weldatra.advodroid.login

import com.weldatra.advodroid.login.authentication.datavalidators.EmailValidator
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The organisation lookup by e-mail accepts only well-formed addresses.
 */
class EmailValidationTest {

    @Test
    fun acceptsAddressesAndRefusesMalformedOnes() {
        assertTrue(EmailValidator.isValid("jane.doe+news@mail.example.com"))
        // Leading and trailing spaces do not make an address invalid, so the check must tolerate
        // them.
        assertTrue(EmailValidator.isValid(" jane@example.org "))
        assertFalse(EmailValidator.isValid("jane@"))
        assertFalse(EmailValidator.isValid("jane.example.com"))
        assertFalse(EmailValidator.isValid("jane doe@example.com"))
        // Null is refused rather than thrown on.
        assertFalse(EmailValidator.isValid(null))
    }
}
