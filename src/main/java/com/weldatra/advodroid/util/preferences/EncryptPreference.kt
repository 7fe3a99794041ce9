/*
 * Turns a password string into an AES key and uses that key to decrypt Base64 text. initEncryption
 * hashes the password with SHA-256 through deriveKey and returns the key, or null if that fails.
 * decrypt Base64-decodes its input, runs AES in CBC mode with PKCS7 padding under a fixed IV, and
 * reads the result as UTF-8. The key returned by initEncryption is the one to pass to decrypt, and
 * the ciphertext must have been made with the same key and IV.
 */
package com.weldatra.advodroid.util.preferences

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

object EncryptPreference {
    /**
     * Sixteen bytes, which is one AES block, reused for every decryption.
     */
    private val defaultIv = byteArrayOf(1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0)

    /**
     * Any exception is logged without its cause and becomes null, so callers must check the result
     * before calling decrypt.
     */
    @JvmStatic
    fun initEncryption(key: String): SecretKeySpec? {
        var spec: SecretKeySpec? = null
        try {
            spec = deriveKey(key)
        } catch (e: Exception) {
            Timber.e("initEncryption: Failed")
        }
        return spec
    }

    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun decrypt(
        spec: SecretKeySpec?,
        encrypted: String?,
    ): String {
        return try {
            // Malformed Base64 makes the decoder throw IllegalArgumentException, which this method
            // does not catch.
            val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
            val decrypted = decryptBytes(spec, defaultIv, bytes)
            String(decrypted, charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            Timber.w("UnsupportedEncodingException")
            throw GeneralSecurityException(e)
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    private fun decryptBytes(
        spec: SecretKeySpec?,
        iv: ByteArray?,
        data: ByteArray?,
    ): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, spec, IvParameterSpec(iv))
        // A wrong key or damaged ciphertext usually fails here during padding removal with
        // BadPaddingException.
        return cipher.doFinal(data)
    }

    /** Derives an AES key from the SHA-256 digest of [password]. */
    @Throws(NoSuchAlgorithmException::class)
    private fun deriveKey(password: String): SecretKeySpec {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = password.toByteArray(charset("UTF-8"))
        digest.update(bytes, 0, bytes.size)
        // SHA-256 always yields 32 bytes, so every password gives a 256-bit AES key.
        return SecretKeySpec(digest.digest(), "AES")
    }
}
