/*
 * Keeps app-wide settings in two encrypted SharedPreferences files, each opened on first use under
 * one keystore master key. One file holds app state such as the version, login flag, program ids
 * and lookups, update counters, notification data and a unique id; the other holds only the raw
 * bootstrap JSON. Every accessor goes through getAppStatePreference or getBootstrapPreference, and
 * bootstrap fields are parsed from the stored JSON on each read rather than cached. Writes use
 * apply, which updates memory at once and saves to disk in the background. clearAppState wipes app
 * state, restores the unique id, then clears each cached program's own preferences.
 */
package com.weldatra.advodroid.statemanagers

import android.content.Context
import android.content.SharedPreferences

import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.retrofit.models.BootStrapResponse
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.util.network.JsonUtil

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import java.util.UUID

object AppStateManager {
    /**
     * Both handles stay null until their getter first opens the file, and are then reused for the
     * life of the object.
     */
    private var appStatePreference: SharedPreferences? = null
    private var bootstrapPreference: SharedPreferences? = null
    /**
     * Computed when the object is first touched, so any access here creates or looks up the master
     * key in the Android Keystore; both files are encrypted under this alias.
     */
    private val encryptionKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    @JvmStatic
    fun setVersion(version: Int) {
        getAppStateEditor().putInt("version", version).apply()
    }

    @JvmStatic
    fun getVersion(): Int {
        // Returns 0 when no version has been stored.
        return getAppStatePreference().getInt("version", 0)
    }

    @JvmStatic
    fun setProgramLoggedIn(isLoggedIn: Boolean) {
        // Stored as the string true or false, not as a boolean, so it must be read with getString,
        // as isProgramLoggedIn does.
        getAppStateEditor().putString("is_program_logged_into", isLoggedIn.toString()).apply()
    }

    @JvmStatic
    fun isProgramLoggedIn(): Boolean {
        // parseBoolean is true only for a case-insensitive true, so an unset or unexpected value
        // reads as false.
        return java.lang.Boolean.parseBoolean(
            getAppStatePreference().getString(
                "is_program_logged_into",
                "false"
            )
        )
    }

    @JvmStatic
    fun setDatadogTrackingConsent(trackingConsent: String?) {
        getAppStateEditor().putString("datadog_tracking_consent", trackingConsent).apply()
    }

    @JvmStatic
    fun getDatadogTrackingConsent(): String? {
        // An unset consent reads as an empty string rather than null.
        return getAppStatePreference().getString("datadog_tracking_consent", "")
    }

    /**
     * Launches counted since the last update; an update starts the count again.
     */
    @JvmStatic
    fun setLaunchCount(launchCount: Int) {
        getAppStateEditor().putInt("launch_count", launchCount).apply()
    }

    @JvmStatic
    fun setLastUpdateTime(lastUpdateTime: Long) {
        getAppStateEditor().putLong("last_update_time", lastUpdateTime).apply()
    }

    @JvmStatic
    fun isFirstLoad(): Boolean {
        // Defaults to true, so a fresh install counts as a first load until setFirstLoad(false) is
        // stored.
        return getAppStatePreference().getBoolean("first_load", true)
    }

    @JvmStatic
    fun setFirstLoad(firstOpen: Boolean) {
        getAppStateEditor().putBoolean("first_load", firstOpen).apply()
    }

    /**
     * Shares its key with setNotificationPermissionRequestPending and defaults to true, so the
     * request counts as pending until false is stored.
     */
    val isSessionNotificationPending: Boolean
        get() = getAppStatePreference().getBoolean(
            "is_notification_permission_request_pending",
            true
        )

    fun shouldAskNotificationPermission(): Boolean = isSessionNotificationPending

    /**
     * Each call returns a new editor, so several puts meant to land together must share one editor
     * and one apply.
     */
    fun getAppStateEditor(): SharedPreferences.Editor {
        return getAppStatePreference().edit()
    }

    @JvmStatic
    fun getBootstrapToken(): String {
        // Copied to a local so the JSON is parsed once; a missing response, bootstrap section or
        // token each give an empty string.
        val bootstrapResponse = bootstrapResponse
        return if (bootstrapResponse != null && bootstrapResponse.bootstrap != null) bootstrapResponse.bootstrap.token ?: "" else ""
    }

    fun getBootstrapUrl(): String {
        val bootstrapResponse = bootstrapResponse
        return if (bootstrapResponse != null && bootstrapResponse.bootstrap != null) bootstrapResponse.bootstrap.url ?: "" else ""
    }

    @JvmStatic
    fun setBootstrapJson(bootstrapJson: String?) {
        // Lives in the bootstrap file, which clearAppState leaves untouched.
        getBootstrapPreference().edit().putString("bootstrap_json", bootstrapJson).apply()
    }

    // The JVM setter name differs from setBootstrapJson above, which it calls.
    @JvmStatic
    @set:JvmName("putBootstrapJson")
    var bootstrapJson: String?
        get() = getBootstrapPreference().getString("bootstrap_json", null)
        set(value) = setBootstrapJson(value)

    /**
     * Parsed by JsonUtil from bootstrapJson on every access, so each read of this property costs a
     * preference read and a parse.
     */
    val bootstrapResponse: BootStrapResponse?
        get() = JsonUtil.fromJson(
            bootstrapJson,
            BootStrapResponse::class.java
        )

    @JvmStatic
    @get:JvmName("bootstrapEnabledValue")
    val isBootstrapEnabled: Boolean
        get() {
            val bootstrapResponse = bootstrapResponse
            // True only when the response exists, has a bootstrap section and that section is
            // enabled; any missing part counts as disabled.
            return (bootstrapResponse != null
                    && bootstrapResponse.bootstrap != null && bootstrapResponse.bootstrap
                .isEnabled)
        }

    // Some callers ask for it as a function.
    @JvmStatic
    fun isBootstrapEnabled(): Boolean = isBootstrapEnabled

    @JvmStatic
    fun setProgramId(currentProgramId: String) {
        getAppStateEditor().putString("program_id", currentProgramId).apply()
    }

    /**
     * The elvis turns a null read into an empty string, so callers never receive null.
     */
    @JvmStatic
    fun getProgramId(): String = getAppStatePreference().getString("program_id", "") ?: ""

    @JvmStatic
    fun setProgramIdSlug(currentProgramIdSlug: String) {
        getAppStateEditor().putString("program_id_slug", currentProgramIdSlug).apply()
    }

    @JvmStatic
    fun getProgramIdSlug(): String = getAppStatePreference().getString("program_id_slug", "") ?: ""

    @JvmStatic
    val lastUpdateRequestCallTime: Long
        get() = getAppStatePreference().getLong("key_last_update_request_call_time", 0)

    @JvmStatic
    fun setLastUpdateRequestCallTime(lastUpdateRequestCallTime: Long) {
        getAppStateEditor().putLong(
            "key_last_update_request_call_time",
            lastUpdateRequestCallTime
        ).apply()
    }

    @JvmStatic
    fun setProgramEmailLookup(lookup: String?) {
        getAppStateEditor().putString("program_email_lookup", lookup).apply()
    }

    /**
     * Defaults to an empty string, whereas programLookup defaults to null.
     */
    @JvmStatic
    val programEmailLookup: String?
        get() = getAppStatePreference().getString("program_email_lookup", "")

    fun setNotificationPermissionRequestPending(programNotificationPending: Boolean) {
        getAppStateEditor().putBoolean(
            "is_notification_permission_request_pending",
            programNotificationPending
        ).apply()
    }

    @JvmStatic
    fun setOptionalUpdateCount(optionalUpdateCount: Int) {
        getAppStateEditor().putInt("key_optional_update_count", optionalUpdateCount).apply()
    }

    @JvmStatic
    val optionalUpdateCount: Int
        get() = getAppStatePreference().getInt("key_optional_update_count", 0)

    @JvmStatic
    fun setProgramLookup(lookup: String?) {
        getAppStateEditor().putString("program_lookup", lookup).apply()
    }

    @JvmStatic
    fun getProgramLookups(): Array<String> {
            val lookup = programLookup
            // Splits on commas without trimming: "a,b" gives [a, b], "a, b" keeps a leading space
            // on the second entry, and an unset value gives an empty array.
            return if (lookup != null) lookup.split(",").toTypedArray() else arrayOf()
        }

    @JvmStatic
    val programLookup: String?
        get() = getAppStatePreference().getString("program_lookup", null)

    @JvmStatic
    fun setNotifications(notifications: Set<String?>?) {
        // Saved as a string set; getNotifications returns null when none was stored.
        getAppStateEditor().putStringSet("sc_notifications", notifications).apply()
    }

    @JvmStatic
    fun getNotifications(): MutableSet<String>? = getAppStatePreference().getStringSet("sc_notifications", null)

    // Kotlin callers also assign the stored notifications as a property.
    @JvmStatic
    @get:JvmName("notificationsValue")
    @set:JvmName("putNotifications")
    var notifications: MutableSet<String>?
        get() = getNotifications()
        set(value) = setNotifications(value)

    /**
     * How many times the optional update was announced; sent back as the notified count.
     */
    @JvmStatic
    var updateCount: Int
        get() = optionalUpdateCount
        set(value) = setOptionalUpdateCount(value)

    /**
     * The program list shows the signed-in state when a program is logged in.
     */
    @JvmStatic
    fun isProgramViewLog(): Boolean = isProgramLoggedIn()

    /**
     * An app without the multi-tenant bootstrap serves a single program.
     */
    @JvmStatic
    fun isSingleProgram(): Boolean = !isBootstrapEnabled

    @JvmStatic
    fun getUniqueId(): String {
        // A missing or blank id is replaced by a random UUID that is saved at once, so later calls
        // keep returning the same id.
        var uniqueId = getAppStatePreference().getString("unique_id", "")
        if (uniqueId.isNullOrBlank()) {
            uniqueId = UUID.randomUUID().toString()
            getAppStateEditor().putString("unique_id", uniqueId).apply()
        }
        return uniqueId
    }

    @JvmStatic
    fun setUniqueId(uniqueId: String) {
        // Blank ids are ignored, so this can never clear the stored id.
        if (!uniqueId.isBlank()) {
            getAppStateEditor().putString("unique_id", uniqueId).apply()
        }
    }

    fun getAppStatePreference(): SharedPreferences {
        if (appStatePreference == null) {
            // The name selects the file: a different name would open an empty store, and
            // StateManagerUtils reads this same name directly.
            appStatePreference = EncryptedSharedPreferences.create(
                "APPSTATEMANGER",
                encryptionKey,
                WeldaTraApplication.getInstance(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
        return appStatePreference!!
    }

    fun getBootstrapPreference(): SharedPreferences {
        if (bootstrapPreference == null) {
            // A separate file under the same master key, holding only the bootstrap JSON.
            bootstrapPreference = EncryptedSharedPreferences.create(
                "SCBOOTLOADER",
                encryptionKey,
                WeldaTraApplication.getInstance(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
        return bootstrapPreference!!
    }

    fun clearAppState() {
        // The program list and unique id are captured before the clear, which would otherwise
        // remove the id.
        val programs = CacheManager.instance.programDataCacheManager.getPrograms()
        val uniqueId = getUniqueId()
        // Clears through the encrypted preferences, so the stored app state is wiped while the
        // encryption keysets in the same file are kept.
        val appStatePreferences: SharedPreferences = getAppStatePreference()
        val appStateEditor = appStatePreferences.edit()
        appStateEditor.clear()
        appStateEditor.apply()
        // The unique id survives the reset
        setUniqueId(uniqueId)
        // A null or empty program list skips this; otherwise each program's own preferences are
        // cleared by its identifier.
        if (programs != null && !programs.isEmpty()) {
            for (i in programs.indices) {
                val program = programs[i]
                val programId = program.identifier
                StateManager.clearProgramPrefs(programId)
            }
        }
    }
}
