package com.weldatra.advodroid.activity

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.mainIntent
import com.weldatra.advodroid.testing.signedInOnDevice
import android.content.Intent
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
 * A signed-in user with the program's assets on disk: the launcher refreshes the program from the
 * backend (here a local server) and opens the main screen with its five tabs; the app offers to set
 * up the session lock as it comes to the foreground.
 */
@RunWith(AppTestRunner::class)
class ReturningUserStartTest {
    private val server = MockWebServer()
    private val paths = java.util.concurrent.CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(paths) { paths.add(request.method + " " + request.path) }
                val path = request.path!!
                return when {
                    path.startsWith("/api/v3/programs/42/app_startup") -> MockResponse().setBody(
                        """{"program":{"id":"42","slug":"acme","name":"Acme","allow_mobile_content_submission":true},
                           "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}"""
                    )
                    path.startsWith("/api/v3/programs/42/profiles/u1") ->
                        MockResponse().setBody("""{"data":{"profile":{"id":"u1"},"groups":[]}}""")
                    else -> MockResponse().setBody("{}")
                }
            }
        }
        server.signedInOnDevice()
        // The member's program allows biometric sign-in, as stored at sign-in.
        StateManager.setBiometricAuth(true)
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun signedInUserGoesFromLauncherToMainScreen() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java)
        val started = mutableListOf<Intent>()
        val main = mainIntent(started, launcher)
        // The app, coming to the foreground with no lock set, offers to set one up (the program allows it).
        val lockOffer = started.first { it.component?.className == DeviceSessionGuardActivity::class.java.name }
        assertTrue(lockOffer.getBooleanExtra("start_registration", false))
        assertTrue(launcher.get().isFinishing)
        assertTrue(paths.any { it.startsWith("GET /api/v3/programs/42/app_startup") })

        // The main screen builds its five tabs once the refreshed program is in the cache. Frames
        // wait for the clock: the feed's loading animation never ends.
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val tabs = screen.findViewById<AHBottomNavigation>(R.id.bottom_navigation)!!
        assertEquals(5, awaitMain { tabs.itemsCount.takeIf { it > 0 } })
        assertEquals("HOME", screen.getCurrentTab())
    }
}
