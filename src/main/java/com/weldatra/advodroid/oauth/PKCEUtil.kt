/*
 * Makes PKCE values and keeps the latest ones in the shared codeVerifier and codeChallenge fields,
 * which AuthCallbackActivity reads after the redirect.
 */
package com.weldatra.advodroid.oauth

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

object PKCEUtil {
    var codeVerifier: String? = null
    var codeChallenge: String? = null

    /**
     * 32 random bytes encode to 43 URL-safe Base64 characters, with no padding or line breaks.
     */
    fun generateCodeVerifier(): String {
        val random = SecureRandom()
        val codeVerifier = ByteArray(32) // 32 bytes
        random.nextBytes(codeVerifier)
        val codeVerifierString =
            Base64.encodeToString(codeVerifier, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        this.codeVerifier = codeVerifierString
        return codeVerifierString
    }

    /**
     * The challenge is the SHA-256 of the verifier's UTF-8 bytes, encoded the same way; a 32-byte
     * digest also gives 43 characters.
     */
    fun computeCodeChallenge(codeVerifier: String): String {
        val bytes = codeVerifier.toByteArray()
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(bytes)
        val digest = messageDigest.digest()
        val codeChallengeString =
            Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        this.codeChallenge = codeChallengeString
        return codeChallengeString
    }

    /**
     * Builds 64 characters, each drawn from the 66 characters listed below.
     */
    fun generateRandomString(): String {
        val allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-._~"
        val result = StringBuilder()
        for (i in 1..64) {
            val randomChar = allowedChars.random()
            result.append(randomChar)
        }
        return result.toString()
    }
}
