/*
 * Supplies the passphrase for an encrypted database. A random 32-byte key is stored in shared
 * preferences as JSON, encrypted with AES-GCM under an AES key held in the Android keystore. On
 * its first call, getDatabaseKey gets or creates the keystore key. loadOrCreateKey then either
 * decrypts the stored entry or generates a new key and stores it wrapped. The result is cached in
 * the instance fields, so later calls skip the keystore and the preferences.
 */
package com.weldatra.advodroid.dataprovider.encription

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.google.gson.JsonSyntaxException
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.util.network.JsonUtil
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import timber.log.Timber

/*
Read the keystore key -> if there is none, create it
Read from shared prefs
if shared prefs not exist. We need to generate a raw byte key,
wrap it with the keystore key and save it in shared prefs
together with its iv and a random salt
if shared prefs exists then read it and decrypt.
 */
class DatabaseKeyManager {
    companion object

    private lateinit var rawByteKey: ByteArray
    /**
     * Uppercase hex form of rawByteKey, 64 characters for 32 bytes; getDatabaseKey returns this
     * rather than the raw bytes.
     */
    private lateinit var dbCharKey: CharArray
    private val hexDigits: CharArray = "0123456789ABCDEF".toCharArray()

    private fun initKey() {
        rawByteKey = generateRawKey()
        dbCharKey = rawByteKey.toHexString().toCharArray()
    }

    private fun generateRawKey(): ByteArray {
        val random = ByteArray(32)
        SecureRandom.getInstanceStrong().nextBytes(random)
        return random
    }

    /**
     * Only the first call on an instance reads the keystore and the preferences; keystore or
     * decryption failures surface as exceptions.
     */
    fun getDatabaseKey(context: Context): CharArray {
        if (!::dbCharKey.isInitialized) {
            val keystoreKey = getOrCreateKeystoreKey("com.weldatra.dea.android.googleplay.database")
            loadOrCreateKey(keystoreKey, context)
        }

        return dbCharKey ?: throw IllegalStateException("Failed to decrypt database key")
    }

    /**
     * Reverses encryptRawKey using the stored IV and a 128-bit tag; doFinal throws if the tag
     * check fails, for example with a different keystore key or altered ciphertext.
     */
    fun decryptRawKey(key: SecretKey, storable: Storable): ByteArray {
        val encryptedKey = Base64.decode(storable.key, Base64.DEFAULT)
        val iv = Base64.decode(storable.iv, Base64.DEFAULT)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, key, spec)
        return cipher.doFinal(encryptedKey)
    }

    private fun getOrCreateKeystoreKey(alias: String): SecretKey {
        val keyStore: KeyStore
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
        } catch (e: Exception) {
            Timber.d("Failed to open the keystore.")
            throw RuntimeException(e)
        }
        // Reusing an existing alias keeps earlier stored entries decryptable; otherwise a GCM,
        // no-padding AES key is generated inside the keystore.
        if (keyStore.containsAlias(alias)) {
            return keyStore.getKey(alias, null) as SecretKey
        } else {
            val generator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )
            val builder = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            generator.init(builder.build())
            return generator.generateKey()
        }
    }

    /**
     * Returns null when the entry is absent, blank or not valid JSON; loadOrCreateKey treats all
     * three cases as having no stored key and writes a new one.
     */
    fun loadStorable(context: Context): Storable? {
        val prefs = context.getSharedPreferences("db_key", Context.MODE_PRIVATE)
        val serializedKey = prefs.getString("key", null)
        return if (serializedKey.isNullOrBlank()) null else
            try {
                JsonUtil.fromJson(serializedKey, Storable::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
    }

    private fun loadOrCreateKey(key: SecretKey, context: Context) {
        val storable = loadStorable(context)
        if (storable == null) {
            //Create key since one wasn't found in the prefs
            initKey()
            wrapAndStoreRawKey()
        } else {
            // Decrypt the stored one then set the char key
            rawByteKey = decryptRawKey(key, storable)
            dbCharKey = rawByteKey.toHexString().toCharArray()
        }
    }

    private fun wrapAndStoreRawKey() {
        val storable = encryptRawKey(rawByteKey)
        saveStorable(storable)
    }

    /**
     * Writes to the same "db_key" file and "key" entry that loadStorable reads, but through the
     * application instance; apply writes asynchronously.
     */
    fun saveStorable(storable: Storable) {
        val json = JsonUtil.toJson(storable)
        val prefs = WeldaTraApplication.getInstance()
            .getSharedPreferences("db_key", Context.MODE_PRIVATE)
        prefs.edit().putString("key", json).apply()
    }

    /**
     * Each byte gives two digits, high nibble first; for -1 (0xFF), and 0xF0 gives 240, ushr 4
     * gives 15, and and 0x0F gives 15, so "FF".
     */
    fun ByteArray.toHexString(): String {
        val hexChars = StringBuilder()
        for (byte in this) {
            hexChars.append(hexDigits[byte.toInt() and 0xF0 ushr 4])
                .append(hexDigits[byte.toInt() and 0x0F])
        }
        return hexChars.toString()
    }

    fun encryptRawKey(rawDbKey: ByteArray): Storable {
        val salt = ByteArray(8)
        SecureRandom.getInstanceStrong().nextBytes(salt)

        val key = getOrCreateKeystoreKey("com.weldatra.dea.android.googleplay.database")

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed, so the cipher chooses one at init; it must be read from cipher.iv and
        // stored, because decryptRawKey needs it.
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val ct = cipher.doFinal(rawDbKey)
        val iv = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
        val encryptedKey = Base64.encodeToString(ct, Base64.DEFAULT)
        val saltString = Base64.encodeToString(salt, Base64.DEFAULT)

        return Storable(iv, encryptedKey, saltString)
    }

    /**
     * All three fields hold Base64 text; salt holds 8 random bytes.
     */
    data class Storable(val iv: String, val key: String, val salt: String)
}
