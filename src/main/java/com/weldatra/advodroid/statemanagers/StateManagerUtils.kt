/*
 * Reads string preferences whose values are stored encrypted. getDecryptedPreference uses
 * EncryptPreference to derive a key from the unique_id in the APPSTATEMANGER file, then hands that
 * key to decryptValue, which decrypts non-blank stored values.
 */
package com.weldatra.advodroid.statemanagers

import android.content.Context
import android.content.SharedPreferences

import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.util.preferences.EncryptPreference

import javax.crypto.spec.SecretKeySpec

object StateManagerUtils {
    @JvmStatic
    fun getDecryptedPreference(
        Key: String,
        settings: SharedPreferences,
        defaultValue: String?
    ): String? {
        var uniqueId: String? = WeldaTraApplication.getInstance()
            .getSharedPreferences("APPSTATEMANGER", Context.MODE_PRIVATE).getString("unique_id", "")
        // A null read falls back to an empty string before the key is derived.
        if (uniqueId == null) uniqueId = ""
        return decryptValue(Key, settings, defaultValue, EncryptPreference.initEncryption(uniqueId))
    }

    @JvmStatic
    fun decryptValue(
        Key: String,
        settings: SharedPreferences,
        defaultValue: String?,
        key1: SecretKeySpec?
    ): String? {
        var r = settings.getString(Key, defaultValue)
        // A value equal to the default is returned as stored; otherwise it is decrypted
        if (!r.isNullOrBlank() && r != defaultValue) {
            // If decryption throws, the exception is dropped and the value is returned as stored.
            try {
                r = EncryptPreference.decrypt(key1, settings.getString(Key, null))
            } catch (e: Exception) {
            }
        }
        return r
    }
}
