/*
 * One-time upgrade step that moves the app state, program state and bootloader preference stores
 * into AES256 EncryptedSharedPreferences. migrate runs the copy only for installs at or below
 * 40800, and migrateToEncryptedSharedPreferences handles the three stores in order. The app store
 * has to be read first, because its unique_id becomes the key for decrypting program_id_slug, and
 * that slug names the program store. For each plain store that holds any entries, an encrypted
 * store is opened and copyTo writes the entries across. Values under the keys listed in
 * isSecuredStringKey are decrypted with StateManagerUtils before they are written.
 */
package com.weldatra.advodroid.upgrade.migrations

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.statemanagers.StateManagerUtils
import com.weldatra.advodroid.upgrade.Migration
import com.weldatra.advodroid.util.preferences.EncryptPreference
import timber.log.Timber

/**
 * Resides in the migrations folder under the 'upgrade' package
 */
class Migration0_40800 : Migration {

    /**
     * One time migration throughput the application
     * Triggers on upgrade based on a specific build version
     * 1. Create / Open EncryptedSharedPrefs for respective file
     * 2. Write values (Encrypted) from Old unSecured file to new File
     */
    @Override
    override fun migrate(context: Context, installedVersionCode: Int) {
        // The copy runs when the installed version is 40800 or lower. For example, 40700 and 40800
        // migrate, while 40900 returns at once.
        if (installedVersionCode > versionCode) return
        migrateToEncryptedSharedPreferences(context)
    }

    private fun migrateToEncryptedSharedPreferences(context: Context) {
        // A single Keystore master key, created on first use, is shared by all three encrypted
        // stores.
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        // Old UnEncrypted Shared Pref
        var sharedPreferences: SharedPreferences = context
            .getSharedPreferences("APPSTATEMANGER", Context.MODE_PRIVATE)

        // Set App State value
        val appKey: String = sharedPreferences.getString("unique_id", "") ?: ""
        // appStateValue is set from unique_id before any decryption. initEncryption(appKey) uses
        // the same id to decrypt program_id_slug in the next step.
        WeldaTraApplication.appStateValue = appKey
        // The decrypted slug picks both the plain program file and the encrypted "SCSTATE" +
        // programID file. It falls back to "" when absent.
        val programID: String = StateManagerUtils.decryptValue(
            "program_id_slug",
            sharedPreferences,
            "",
            EncryptPreference.initEncryption(appKey)
        ) ?: ""
        // Each store sits in its own try block. A failure copying one store is logged under a
        // fixed Timber tag, and the later stores are still migrated.
        try {
            // Encrypted App Prefs - AES256
            if (sharedPreferences.all.isNotEmpty()) {
                // Create
                var appState: SharedPreferences = EncryptedSharedPreferences.create(
                    "APPSTATEMANGER",
                    masterKey,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                // Edit
                val editor = appState.edit()
                // Write
                copyTo(sharedPreferences, editor)
            }
        } catch (e: Exception) {
            Timber.tag("send_to_datadog").e(e)
        }

        // The plain program file is located through StateManager.prefsNameForProgram, so it
        // depends on programID having been decrypted above.
        try {
            // Set up a new Shared Pref Instance for Program
            sharedPreferences =
                context.getSharedPreferences(StateManager.prefsNameForProgram(programID), Context.MODE_PRIVATE)

            // Encrypted Program Prefs - AES256
            if (sharedPreferences.all.isNotEmpty()) {
                // Create
                var programState: SharedPreferences = EncryptedSharedPreferences.create(
                    "SCSTATE" + programID,
                    masterKey,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                // Edit
                val editor = programState.edit()
                // Write
                copyTo(sharedPreferences, editor)
            }
        } catch (e: Exception) {
            Timber.tag("send_to_datadog").e(e)
        }

        // Only bootstrap_json is carried over from the bootloader store. It is decrypted from the
        // plain file and written as a string, and any other keys in that file are not copied.
        try {
            // Bootloader Prefs
            sharedPreferences = context.getSharedPreferences("SCBOOTLOADER", Context.MODE_PRIVATE)
            // Encrypted Bootloader Prefs - AES256
            if (sharedPreferences.all.isNotEmpty()) {
                // Create
                var bootLoader: SharedPreferences = EncryptedSharedPreferences.create(
                    "SCBOOTLOADER",
                    masterKey,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                // Get Bootstrap
                var bootString: String? = StateManagerUtils.getDecryptedPreference(
                    "bootstrap_json",
                    sharedPreferences,
                    ""
                )
                // Edit
                val editor = bootLoader.edit()
                // Write
                editor.putString("bootstrap_json", bootString).commit()
                editor.apply()
            }
        } catch (e: Exception) {
            Timber.tag("send_to_datadog").e(e)
        }
    }

    override val versionCode: Int
        get() = 40800

    /**
     * Walks every entry of the plain store and skips the EncryptedSharedPreferences keyset
     * entries. Each value is written through the editor with a put call matching its runtime type.
     * For example, "session_id" is decrypted first and then stored as a String, while an Int entry
     * stays an Int.
     */
    private fun copyTo(preferences: SharedPreferences, editor: SharedPreferences.Editor) {
        for ((key, value) in preferences.all) {
            if (isReservedKey(key)) continue
            // Secured keys hold encrypted strings in the plain file, so they are decrypted here
            // and written as plaintext to the encrypted store. getDecryptedPreference falls back
            // to "".
            var value = if (isSecuredStringKey(key)) StateManagerUtils.getDecryptedPreference(key, preferences, "") else value
            // Int, Boolean, Long and Float keep their types. Every other value goes through the
            // String branch.
            when (value) {
                is Int -> editor.putInt(key, value).commit()
                is Boolean -> editor.putBoolean(key, value).commit()
                is Long -> editor.putLong(key, value).commit()
                is Float -> editor.putFloat(key, value).commit()
                else -> editor.putString(key, value as String).commit()
            }
        }
        editor.apply()
    }

    /**
     * List of all keys that are reserved and use internally from the SDK
     */
    private fun isReservedKey(key: String): Boolean {
        // EncryptedSharedPreferences.create stores its keysets under these two names in the
        // backing file. When the encrypted store shares a file name with the plain one, as
        // "APPSTATEMANGER" does, these keysets show up in preferences.all and must not be copied
        // as data.
        return "__androidx_security_crypto_encrypted_prefs_key_keyset__".contentEquals(key) ||
            "__androidx_security_crypto_encrypted_prefs_value_keyset__".contentEquals(key)
    }

    /**
     * Returns true only for the twelve key names listed. Only these values are decrypted in copyTo
     * before they are copied.
     */
    private fun isSecuredStringKey(key: String): Boolean {
        return when (key) {
            "program_membership_status",
            "bootstrap_json",
            "profile_id",
            "is_program_logged_into",
            "program_lookup",
            "session_type",
            "program_logged_into",
            "program_id",
            "program_membership_id",
            "program_id_slug",
            "session_id",
            "program_response" -> true
            else -> false
        }
    }
}
