/*
 * Keeps per-program user state in encrypted shared preferences. The store is named "SCSTATE" plus
 * the current program slug, or a scratch store while no slug is set, and it is reopened whenever
 * the slug changes, so every getter and setter acts on the active program's file. Reads go through
 * preferences and writes go through editor, with each call committing its own edit through apply.
 * Lists and drafts are kept as JSON strings, and the program id and title are read from
 * AppStateManager and CacheManager rather than stored here.
 */
package com.weldatra.advodroid

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme
import androidx.security.crypto.MasterKeys
import com.google.gson.reflect.TypeToken
import com.weldatra.advodroid.api.model.FeedFilter
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.submitcontent.model.SubmitContentViewModel
import com.weldatra.advodroid.util.network.JsonUtil
import timber.log.Timber

object StateManager {

    private val KEY_DEVICE_TOKEN = "device_token"
    private val KEY_REGISTERED_PUSH_NOTIFICATION_SERVER = "registered_push_notification_with_server"
    private val KEY_LAST_PROMPTED_VERSION = "key_last_prompted_version"
    private val KEY_SESSION_GUARD_ENABLED = "session_guard_enabled"
    private val KEY_SESSION_GUARD_REMIND = "session_guard_remind"
    private val KEY_DONT_SHOW_PRIVATE_USER_DIALOG = "dont_show_private_user_dialog"
    private val KEY_PROGRAM_MEMBERSHIP_STATUS = "program_membership_status"
    private val KEY_PROGRAM_MEMBERSHIP_ID = "program_membership_id"
    private val KEY_PROGRAM_MEMBERSHIP_HIDE_PRIVATE_WARNING =
        "program_membership_hide_private_profile_warning"

    private val KEY_INTERACTIONS_COUNT = "key_interactions_count"

    private val KEY_PROFILE_ID = "profile_id"

    private val KEY_FEED_FILTERS = "feed_filters"

    private const val KEY_PROGRAM_TOOLBAR_IS_DARK = "program_toolbar_is_dark"

    private const val KEY_PROGRAM_TOOLBAR_TITLE_COLOR = "program_toolbar_title_color"

    private const val KEY_FEEDBACK_TIMESTAMP = "feedback_timestamp"

    private const val KEY_DRAFT_ARTICLE_SUBMISSION = "key_draft_article_submission"

    private const val KEY_ASSISTANT_COMMAND_PROMPT_LABEL = "assistant_command_prompt_label"

    private const val KEY_ASSISTANT_AVATAR_IMAGE_URL = "assistant_avatar_image_url"

    private const val KEY_BIOMETRIC_AUTH = "biometric_auth"

    private const val KEY_SESSION_ID = "session_id"
    private const val KEY_SESSION_TYPE = "session_type"

    private const val SCRATCH_PREFS_NAME = "SCSTATE_SCRATCH"

    private const val KEY_HTML_TEXT = "html_text"
    /**
     * Computed when StateManager is first used; getOrCreate returns the alias of an AES-256-GCM
     * key in the Android keystore, creating the key if it does not exist, and every store opened
     * below is encrypted with it.
     */
    private val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    /**
     * Set only by the preferences getter; isInitialized reports whether that has happened.
     */
    private lateinit var statePreferences: SharedPreferences

    // Name of the preferences file statePreferences was opened with
    private var openedPrefsName = SCRATCH_PREFS_NAME

    /**
     * Opens the store on first use and again when the slug changes: slug "12acme" opens
     * SCSTATE12acme, and switching to "7beta" opens SCSTATE7beta while the first program's values
     * stay in their own file. The isInitialized check matters because openedPrefsName starts equal
     * to the scratch name, so the name test alone would skip the first open when no slug is set.
     */
    private val preferences: SharedPreferences
        get() {
            if (!openedPrefsName.contentEquals(currentPrefsName) || !::statePreferences.isInitialized) {
                openedPrefsName = currentPrefsName
                statePreferences =
                    EncryptedSharedPreferences.create(
                        currentPrefsName,
                        masterKeyAlias,
                        WeldaTraApplication.getInstance(),
                        PrefKeyEncryptionScheme.AES256_SIV,
                        PrefValueEncryptionScheme.AES256_GCM
                    )
            }
            return statePreferences
        }

    @JvmStatic
    val isProgramToolbarDark: Boolean
        get() = preferences.getBoolean(KEY_PROGRAM_TOOLBAR_IS_DARK, false)

    /**
     * When no color is stored, white is resolved through the given context.
     */
    @JvmStatic
    fun getProgramToolbarTitleColor(context: Context): Int = preferences
        .getInt(
            KEY_PROGRAM_TOOLBAR_TITLE_COLOR,
            ContextCompat.getColor(context, R.color.white)
        )

    private val interactionsCount: Int
        get() = preferences.getInt(KEY_INTERACTIONS_COUNT, 0)

    /**
     * Writes the count plus one and then the original count, so the stored value ends unchanged
     * after two separate apply calls.
     */
    @JvmStatic
    fun toggleInteractionsCount() {
        val currentValue = interactionsCount
        setInteractionsCount(currentValue + 1)
        setInteractionsCount(currentValue)
    }

    /**
     * Each access starts a new Editor, so several puts are committed together only when they are
     * made on one instance, as in setSessionGuardEnabled.
     */
    private val editor: SharedPreferences.Editor
        get() = preferences.edit()

    /**
     * Generic access by key; getBooleanPref falls back to false for a missing key.
     */
    @JvmStatic
    fun setBooleanPref(key: String?, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    /**
     * Falls back to the string resource when nothing is stored; since SharedPreferences treats
     * putString with null as a removal, setting a null label brings the default back.
     */
    @JvmStatic
    fun getAssistantCommandPromptLabel(): String? = preferences
        .getString(
            KEY_ASSISTANT_COMMAND_PROMPT_LABEL,
            WeldaTraApplication.getInstance().getString(R.string.run_command)
        )

    @JvmStatic
    fun setAssistantAvatarImageUrl(imageUrl: String?) {
        editor.putString(KEY_ASSISTANT_AVATAR_IMAGE_URL, imageUrl).apply()
    }

    @JvmStatic
    fun setAssistantCommandPromptLabel(label: String?) {
        editor.putString(KEY_ASSISTANT_COMMAND_PROMPT_LABEL, label).apply()
    }

    @JvmStatic
    val isBiometricAuth: Boolean
        get() = preferences.getBoolean(KEY_BIOMETRIC_AUTH, false)

    @JvmStatic
    fun setBiometricAuth(value: Boolean) {
        editor.putBoolean(KEY_BIOMETRIC_AUTH, value).apply()
    }

    @JvmStatic
    fun getBooleanPref(prefId: String?): Boolean =
        preferences.getBoolean(prefId, false)

    @JvmStatic
    fun setDeviceToken(token: String?) {
        editor.putString(KEY_DEVICE_TOKEN, token).apply()
    }

    @JvmStatic
    fun getProgramTitle(): String {
        val value = CacheManager.instance.programDataCacheManager.programName
        return when {
            value.isBlank() || value.length > 25 -> CacheManager.instance.programDataCacheManager.programName
            else -> value
        }
    }

    /**
     * Null when no membership id is stored.
     */
    @JvmStatic
    val programMembershipId: String?
        get() = preferences.getString(KEY_PROGRAM_MEMBERSHIP_ID, null)

    /**
     * Returns an empty string, not null, when unset.
     */
    @JvmStatic
    fun getHtmlText(): String? = preferences.getString(KEY_HTML_TEXT, "")

    @JvmStatic
    fun setHtmlText(htmlText: String?) {
        editor.putString(KEY_HTML_TEXT, htmlText).apply()
    }

    /**
     * A null list leaves the stored filters as they are instead of clearing them.
     */
    @JvmStatic
    fun setFeedFilters(feedFilters: List<FeedFilter>?) {
        feedFilters?.let { editor.putString(KEY_FEED_FILTERS, JsonUtil.toJson(it)).apply() }
    }

    /**
     * Both this and lastPromptedVersion default to 0 when nothing has been stored.
     */
    val feedbackTimestamp: Long
        get() = preferences.getLong(KEY_FEEDBACK_TIMESTAMP, 0)

    val lastPromptedVersion: Int
        get() = preferences.getInt(KEY_LAST_PROMPTED_VERSION, 0)

    /**
     * Slug "12acme" gives "SCSTATE12acme"; a blank or whitespace-only slug gives the scratch name.
     */
    private val currentPrefsName: String
        get() {
            val key = AppStateManager.getProgramIdSlug()

            return if (key.isNotBlank()) "SCSTATE" + key
            else SCRATCH_PREFS_NAME
        }

    /**
     * Same prefix as currentPrefsName, so passing a program's slug yields the name that getter
     * would open for it.
     */
    @JvmStatic
    fun prefsNameForProgram(programId: String) = "SCSTATE" + programId

    val isDontShowPrivateUserDialog: Boolean
        get() = preferences.getBoolean(KEY_DONT_SHOW_PRIVATE_USER_DIALOG, false)

    /**
     * Both this and getSessionId return an empty string rather than null when nothing is stored.
     */
    @JvmStatic
    fun getProfileId(): String = preferences.getString(KEY_PROFILE_ID, "") ?: ""

    @JvmStatic
    val feedFilters: List<FeedFilter>
        get() {
            // A missing or blank string yields an empty list, and so does JSON that parses to
            // null; the TypeToken keeps the element type available to Gson at runtime.
            val data = preferences.getString(KEY_FEED_FILTERS, null)
            var items: List<FeedFilter>? = null

            if (!data.isNullOrBlank()) {
                val type = object : TypeToken<List<FeedFilter?>?>() {}.type
                items = JsonUtil.getGson().fromJson<List<FeedFilter>>(data, type)
            }
            return items ?: listOf()
        }

    /**
     * Read from AppStateManager rather than from the per-program store.
     */
    @JvmStatic
    fun getProgramId(): String = AppStateManager.getProgramId()

    /**
     * True once the state store has been opened.
     */
    @JvmStatic
    fun isInitialized(): Boolean = ::statePreferences.isInitialized

    /**
     * The signed-in account: the program's id and slug followed by the host of its server, e.g.
     * "12acme" and "acme.example.com" give "12acmeacme.example.com"; "" without a program.
     */
    @JvmStatic
    fun getAccountKey(): String {
        val key = getAppStateKey()
        if (key.isBlank()) return ""
        // If parsing throws or gives no host, only the key is returned.
        val host = runCatching {
            android.net.Uri.parse(CacheManager.instance.programDataCacheManager.rootUrl).host
        }.getOrNull()
        return key + host.orEmpty()
    }

    /**
     * The same slug that names the current store.
     */
    @JvmStatic
    fun getAppStateKey(): String = AppStateManager.getProgramIdSlug()

    @JvmStatic
    val isRegisteredPushNotificationWithServer: Boolean
        get() = preferences.getBoolean(KEY_REGISTERED_PUSH_NOTIFICATION_SERVER, false)

    @JvmStatic
    fun setRegisteredPushNotificationWithServer(value: Boolean) {
        editor.putBoolean(KEY_REGISTERED_PUSH_NOTIFICATION_SERVER, value).apply()
    }

    /**
     * Defaults to true, unlike the other flags here, so the reminder stays on until it is turned
     * off.
     */
    @JvmStatic
    val isSessionGuardRemind: Boolean
        get() = preferences.getBoolean(KEY_SESSION_GUARD_REMIND, true)

    val isProgramMembershipHidePrivateProfileWarning: Boolean
        get() = preferences.getBoolean(KEY_PROGRAM_MEMBERSHIP_HIDE_PRIVATE_WARNING, false)

    @JvmStatic
    fun isSessionGuardEnabled(): Boolean = preferences.getBoolean(KEY_SESSION_GUARD_ENABLED, false)

    @JvmStatic
    fun getSessionId(): String = preferences.getString(KEY_SESSION_ID, "") ?: ""

    /**
     * Defaults to "email" when no session type is stored; programMembershipStatus likewise
     * defaults to "unknown".
     */
    @JvmStatic
    fun getSessionType(): String? = preferences.getString(KEY_SESSION_TYPE, "email")

    val programMembershipStatus: String?
        get() = preferences.getString(KEY_PROGRAM_MEMBERSHIP_STATUS, "unknown")

    /**
     * One editor holds both writes, so enabling or disabling the guard also resets
     * fingerprint_lockout to false in the same apply.
     */
    @JvmStatic
    fun setSessionGuardEnabled(value: Boolean) {
        editor.run {
            putBoolean(KEY_SESSION_GUARD_ENABLED, value)
            putBoolean("fingerprint_lockout", false)
            apply()
        }
    }

    @JvmStatic
    fun setSessionId(sessionId: String?) {
        editor.putString(KEY_SESSION_ID, sessionId).apply()
    }

    @JvmStatic
    fun setSessionType(sessionType: String?) {
        editor.putString(KEY_SESSION_TYPE, sessionType).apply()
    }

    /**
     * Empties only the active program's store; an IllegalArgumentException from the edit is logged
     * at debug level and otherwise ignored.
     */
    @JvmStatic
    @Synchronized
    fun clearPrefs() {
        try {
            editor.clear().apply()
        } catch (e: IllegalArgumentException) {
            Timber.d("Clear prefs exception ${e.message}")
        }
    }

    /**
     * Clears, by name through getSharedPreferences, the file named for the given program and the
     * scratch file, whichever program is active; apply writes both changes to disk asynchronously.
     */
    @Synchronized
    fun clearProgramPrefs(programIdentifier: String) {
        WeldaTraApplication.getInstance().getSharedPreferences(
            prefsNameForProgram(programIdentifier),
            Context.MODE_PRIVATE
        ).edit().run {
            clear()
            apply()
        }
        WeldaTraApplication.getInstance().getSharedPreferences(
            SCRATCH_PREFS_NAME,
            Context.MODE_PRIVATE
        ).edit().run {
            clear()
            apply()
        }
    }

    @JvmStatic
    fun setProgramToolbarDark(isDark: Boolean) {
        editor.putBoolean(KEY_PROGRAM_TOOLBAR_IS_DARK, isDark).apply()
    }

    @JvmStatic
    fun setProgramToolbarTitleColor(color: Int) {
        editor.putInt(KEY_PROGRAM_TOOLBAR_TITLE_COLOR, color).apply()
    }

    @JvmStatic
    fun clearDraftArticleSubmission() {
        editor.remove(KEY_DRAFT_ARTICLE_SUBMISSION).apply()
    }

    /**
     * Counterpart of setDraftArticleSubmission, which stores the draft as JSON under the same key;
     * clearDraftArticleSubmission removes it.
     */
    @JvmStatic
    fun getDraftArticleSubmission(): SubmitContentViewModel? = JsonUtil.fromJson<SubmitContentViewModel>(
        preferences.getString(KEY_DRAFT_ARTICLE_SUBMISSION, ""),
        SubmitContentViewModel::class.java,
        null
    )

    fun setDraftArticleSubmission(articleSubmission: SubmitContentViewModel?) {
        editor.putString(KEY_DRAFT_ARTICLE_SUBMISSION, JsonUtil.toJson(articleSubmission))
            .apply()
    }

    fun setProgramMembershipId(membershipId: String?) {
        editor.putString(KEY_PROGRAM_MEMBERSHIP_ID, membershipId)
            .apply()
    }

    fun setFeedbackTimestamp(timestamp: Long) {
        editor.putLong(KEY_FEEDBACK_TIMESTAMP, timestamp).apply()
    }

    fun setLastPromptedVersion(version: Int) {
        editor.putInt(KEY_LAST_PROMPTED_VERSION, version).apply()
    }

    fun setDontShowPrivateUserDialog(value: Boolean) {
        editor.putBoolean(KEY_DONT_SHOW_PRIVATE_USER_DIALOG, value).apply()
    }

    fun setProfileId(profileId: String?) {
        editor.putString(KEY_PROFILE_ID, profileId).apply()
    }

    fun setProgramMembershipStatus(programMembershipId: String?) {
        editor.putString(KEY_PROGRAM_MEMBERSHIP_STATUS, programMembershipId)
            .apply()
    }

    fun setSessionGuardRemind(value: Boolean) {
        editor.putBoolean(KEY_SESSION_GUARD_REMIND, value).apply()
    }

    fun setProgramMembershipHidePrivateProfileWarning(value: Boolean) {
        editor.putBoolean(KEY_PROGRAM_MEMBERSHIP_HIDE_PRIVATE_WARNING, value)
            .apply()
    }

    /**
     * Stores the count in the active program's store; interactionsCount reads it back with a
     * default of 0.
     */
    @JvmStatic
    fun setInteractionsCount(countInteractions: Int) {
        editor.putInt(KEY_INTERACTIONS_COUNT, countInteractions).apply()
    }
}
