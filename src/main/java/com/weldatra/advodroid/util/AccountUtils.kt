package com.weldatra.advodroid.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.model.ProgramMembership
import com.weldatra.advodroid.statemanagers.AppStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Signing out, ending the server session, and switching between the programs (accounts) the
 * user belongs to. Local sign-out clears the program's session, preferences, cookies and cached
 * user data, then restarts the app at its launcher, which leads to sign-in.
 */
object AccountUtils {

    private const val AUTH_SCHEME = "WeldaTraAuth"

    @JvmStatic
    fun isLoggedIn(): Boolean = StateManager.getSessionId().isNotBlank()

    // ---- local sign-out ----

    @JvmStatic
    fun logout(context: Context) = clearLocalDataLogout(context, true)

    @JvmStatic
    fun completeSignOut(context: Context) = clearLocalDataLogout(context, true)

    /** Clears the current program's session; with restart the app starts again at its launcher. */
    @JvmStatic
    fun clearLocalDataLogout(context: Context, restart: Boolean) {
        clearSessionState(context, StateManager.getAppStateKey())
        if (restart) restartApp(context)
    }

    /** Forgets the session of the program (by its state key): ids, preferences, cookies, user data. */
    @JvmStatic
    fun clearSessionState(context: Context, appStateKey: String) {
        StateManager.setSessionId(null)
        StateManager.setProfileId(null)
        StateManager.clearPrefs()
        AppStateManager.setProgramLoggedIn(false)
        try {
            CacheManager.clearCookiesAndReset()
        } catch (e: UninitializedPropertyAccessException) {
            // No cache yet: nothing cached to clear.
            Timber.w(e, "Cache not ready at sign-out")
        }
        if (appStateKey.isNotBlank()) WeldaTraApplication.getInstance().removeData(appStateKey)
    }

    /** Clears the program's session and starts again at the launcher. */
    @JvmStatic
    fun removeAccount(context: Context?, appStateKey: String) {
        val ctx = context ?: WeldaTraApplication.getInstance()
        clearSessionState(ctx, appStateKey)
        restartApp(ctx)
    }

    /** Back to the start of sign-in, dropping the screens above. */
    @JvmStatic
    fun restartLoginFlow(activity: Activity) {
        restartApp(activity)
        activity.finish()
    }

    private fun restartApp(context: Context, data: Uri? = null) {
        val intent = LauncherActivity.createIntent(context)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        data?.let { intent.data = it }
        context.startActivity(intent)
    }

    // ---- server session ----

    /**
     * Ends the session on the server (sessions/logout with this session's Authorization); the
     * local state is left to the caller. The session id is read now, before it is cleared.
     */
    @JvmStatic
    fun logOut(retrofitHelper: RetrofitHelper?) {
        val sessionId = StateManager.getSessionId()
        if (retrofitHelper == null || sessionId.isBlank()) return
        val programId = StateManager.getProgramId()
        val appIdentifier = WeldaTraApplication.getInstance().packageName
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = retrofitHelper.getAdminService()
                    .logout(programId, appIdentifier, null, "$AUTH_SCHEME sessionId=\"$sessionId\"")
                if (!response.isSuccessful) Timber.w("Server logout answered %d", response.code())
            } catch (e: Exception) {
                Timber.w(e, "Server logout failed")
            }
        }
    }

    @JvmStatic
    fun signOut(retrofitHelper: RetrofitHelper?) = logOut(retrofitHelper)

    /** Ends the server session of a removed account and starts the app again at its launcher. */
    @JvmStatic
    fun removeAccount(retrofitHelper: RetrofitHelper?) {
        logOut(retrofitHelper)
        restartApp(WeldaTraApplication.getInstance())
    }

    // ---- programs ----

    /** Makes the program the current one (its id and slug key the program's state). */
    @JvmStatic
    fun setCurrentProgram(program: Program) {
        AppStateManager.setProgramId(program.id)
        AppStateManager.setProgramIdSlug(program.identifier)
    }

    /** Keeps the user's membership of the current program: its id, status and the member (profile id). */
    @JvmStatic
    fun storeMembership(membership: ProgramMembership) {
        StateManager.setProgramMembershipId(membership.id)
        StateManager.setProfileId(membership.advocateId)
        StateManager.setProgramMembershipStatus(membership.status)
        if (StateManager.getProgramId().isBlank()) membership.programId?.let { AppStateManager.setProgramId(it) }
    }

    /**
     * Switches to another program the user belongs to and starts the app again in it (opening
     * deeplinkUri there when given). onFailed runs when the program is not known here.
     */
    @JvmStatic
    fun switchAccount(
        activity: Activity,
        programIdentifier: String?,
        finishCurrent: Boolean,
        deeplinkUri: Uri?,
        domain: String?,
        cacheManager: CacheManager,
        onSwitched: Runnable?,
        onFailed: Runnable?,
    ) {
        // Callers hand the program's id with its slug as domain; programs are stored by id and slug.
        val program = cacheManager.getProgramById(programIdentifier) ?: cacheManager.getProgramById(programIdentifier + domain)
        if (program == null) {
            Timber.w("Program %s (%s) not known", programIdentifier, domain)
            onFailed?.run()
            return
        }
        setCurrentProgram(program)
        restartApp(activity, deeplinkUri)
        if (finishCurrent) activity.finish()
        onSwitched?.run()
    }

    @JvmStatic
    fun switchProgram(
        activity: Activity,
        programIdentifier: String?,
        finishCurrent: Boolean,
        deeplinkUri: String?,
        domain: String?,
        cacheManager: CacheManager,
    ) = switchAccount(
        activity, programIdentifier, finishCurrent, deeplinkUri?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) },
        domain, cacheManager, null, null
    )
}
