package com.weldatra.advodroid.login.authentication.datavalidators

/**
 * Checks the form of an e-mail address: one "@", a local part and a dotted domain, no spaces.
 */
object EmailValidator {

    private val EMAIL = Regex(
        "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
    )

    @JvmStatic
    fun isValid(email: String?): Boolean = email != null && EMAIL.matches(email.trim())
}
