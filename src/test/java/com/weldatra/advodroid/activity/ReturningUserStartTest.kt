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
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.tapOnScreen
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * A signed-in user with the program's assets on disk: the launcher refreshes the program from the
 * backend (here a local server) and opens the main screen with its five tabs; the app offers to set
 * up the session lock as it comes to the foreground. Each tab shows a picture of its own (the bar
 * shows no titles), filled while selected and outlined otherwise.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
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

        // Each tab's icon as laid out: its shape and size, filled (selected) or outlined.
        fun icons() = (0 until 5).map { i ->
            val icon = ((tabs.getViewAtPosition(i) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as ImageView
            val shown = icon.onScreen()
            val picture = icon.drawable.current as GradientDrawable
            val drawn = RectF(icon.drawable.bounds).also { icon.imageMatrix.mapRect(it) }
            assertTrue("$drawn in $shown", drawn.width() in 1f..shown.width().toFloat() && drawn.height() in 1f..shown.height().toFloat())
            "${picture.shape} ${drawn.width().toInt()}x${drawn.height().toInt()} " + if (picture.color != null) "filled" else "outlined"
        }
        val home = icons()
        assertEquals(home.toString(), 5, home.map { it.substringBeforeLast(' ') }.toSet().size)
        assertEquals(listOf("filled", "outlined", "outlined", "outlined", "outlined"), home.map { it.substringAfterLast(' ') })
        // A finger on the menu tab: its icon fills, Home's is outlined, the pictures otherwise the same.
        tabs.getViewAtPosition(4)!!.tapOnScreen()
        val menu = icons()
        assertEquals(listOf("outlined", "outlined", "outlined", "outlined", "filled"), menu.map { it.substringAfterLast(' ') })
        assertEquals(home.map { it.substringBeforeLast(' ') }, menu.map { it.substringBeforeLast(' ') })
    }
}
