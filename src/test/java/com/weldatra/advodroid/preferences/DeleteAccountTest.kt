/*
 * Checks Settings' delete-account row against a mock server for program 42 with an active
 * session-1. Each test taps the row, checks the confirmation's wording and accepts it, and the
 * responses queued on the server decide the outcome. On success a forget-me DELETE and then a
 * logout carrying the session go out, the session is cleared, Settings finishes and the launcher
 * starts with its task cleared. On a refusal the server's message reaches a snackbar event and the
 * session is kept.
 */
package com.weldatra.advodroid.preferences

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.events.SnackBarNotificationEvent
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Settings' "Delete my account", confirmed, asks the server to forget the member's data; once it
 * has, the session ends on the server and on the device, and the app starts again at its launcher.
 * A refusal keeps the session and reports the error.
 */
@RunWith(AppTestRunner::class)
class DeleteAccountTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Started here so its URL can be set as the server override before any screen is built.
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        StateManager.setSessionId("session-1")
        StateManager.setProgramMembershipStatus("active")
        // Sets a current program with account deletion allowed, for both tests.
        appComponent().programDataCacheManagerProvider.get()
            .setCurrentProgram(Gson().fromJson("""{"id":"42","allow_account_deletion":true}""", Program::class.java))
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    /** Opens Settings, taps the row and confirms; returns the Settings screen. */
    private fun deleteFromSettings(): SCPreferencesFragmentActivity {
        val settings = Robolectric.buildActivity(SCPreferencesFragmentActivity::class.java).setup().get()
        composeNodes(settings.window.decorView).withText(settings.getString(R.string.delete_my_account)).tap()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        val question = confirm.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The confirmation must show the delete alert text before it is accepted.
        assertEquals(settings.getString(R.string.delete_account_alert_text), question)
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return settings
    }

    @Test
    fun forgottenMemberIsSignedOut() {
        // Queued answers go out in request order: 204 for forget-me, then an empty body for the
        // logout.
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setBody("{}"))

        val settings = deleteFromSettings()
        val restart = awaitMain {
            // Scans everything the application started until the launcher shows up.
            generateSequence { shadowOf(settings.application).nextStartedActivity }
                .firstOrNull { it.component?.className == LauncherActivity::class.java.name }
        }
        // Masking the flags checks the clear-task bit alone, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val forget = server.takeRequest()
        assertEquals("DELETE /api/v3/programs/42/profiles/forget_me", "${forget.method} ${forget.path}")
        // Waits up to five seconds for the logout; if none arrives, the null fails the test.
        val logout = server.takeRequest(5, TimeUnit.SECONDS)!!
        // The encoded path leaves out any query string.
        assertEquals("/api/mobile/v1/sessions/logout", logout.requestUrl!!.encodedPath)
        assertEquals(true, logout.getHeader("Authorization")!!.contains("session-1"))
        assertEquals("", StateManager.getSessionId())
        assertEquals(true, settings.isFinishing)
    }

    @Test
    fun refusedDeletionKeepsTheSession() {
        // A single 500 whose first error message, "no", the snackbar should carry.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"errors":[{"message":"no"}]}"""))

        // The snackbar's message goes to the main screen's handler (under Settings, see SnackBarUtils).
        var snackbar: String? = null
        EventBus.getDefault().register(object {
            @Subscribe fun on(event: SnackBarNotificationEvent) { snackbar = event.message }
        })

        val settings = deleteFromSettings()
        assertEquals("no", awaitMain { snackbar })
        // The session id is untouched and Settings stays open.
        assertEquals("session-1", StateManager.getSessionId())
        assertEquals(false, settings.isFinishing)
    }
}
