/*
 * One dispatcher serves a signed-in start. The update check and the profile always get valid
 * bodies, app_startup gets a valid program only while expired is false, and every other path gets
 * 401 with an errors body. The test builds the main screen, flips expired, then asks for program
 * 42 through the Hilt component so the next app_startup fetch meets 401. It then waits for a
 * launcher intent and checks that it clears the task and that the stored session id is empty.
 * expired is volatile because the server thread reads it while the test thread writes it.
 */
package com.weldatra.advodroid.activity

import android.content.Intent
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.mainIntent
import com.weldatra.advodroid.testing.signedInOnDevice
import com.weldatra.advodroid.testing.startedActivities
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer

/**
 * Forced sign-out: when the server answers a signed-in screen's request with 401 (the session
 * ended there), the app forgets the session and starts again at the launcher on a fresh task.
 */
@RunWith(AppTestRunner::class)
class UnauthorizedSignOutTest {
    private val server = MockWebServer()
    @Volatile private var expired = false

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    // The trailing question mark matches the check only when it carries query
                    // parameters.
                    path.startsWith("/api/mobile/v1/app_deprecation?") -> MockResponse().setBody("{}")
                    // Once expired is set, this branch is skipped and app_startup falls through to
                    // the 401 answer.
                    !expired && path.startsWith("/api/v3/programs/42/app_startup") -> MockResponse().setBody(
                        """{"program":{"id":"42","slug":"acme","name":"Acme"},
                           "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}""")
                    path.startsWith("/api/v3/programs/42/profiles/u1") -> MockResponse().setBody("""{"data":{"profile":{"id":"u1"}}}""")
                    else -> MockResponse().setResponseCode(401).setBody("""{"errors":[{"code":"401","message":"Expired"}]}""")
                }
            }
        }
        server.signedInOnDevice()
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun unauthorizedAnswerSignsOutAndRestartsAtLauncher() {
        val main = mainIntent()
        // The session is confirmed present before the 401, so the empty id at the end shows that
        // the sign-out cleared it.
        assertEquals("session-1", StateManager.getSessionId())
        ShadowChoreographer.setPaused(true)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        // The session ends on the server; the main screen's next program refresh meets the 401.
        expired = true
        // The error callback is empty so the expected failure does not reach RxJava's global error
        // handler; the test checks only its effects.
        appComponent().programsDataRepositoryProvider.get().getProgram("42").subscribe({}, {})
        val launcher = awaitMain { startedActivities().firstOrNull { it.component?.className == LauncherActivity::class.java.name } }
        // Launcher intents without FLAG_ACTIVITY_CLEAR_TASK fail here, since the restart must drop
        // the signed-in screens from the task.
        assertTrue(launcher.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", StateManager.getSessionId())
    }
}
