package com.weldatra.advodroid.activity

import com.weldatra.advodroid.api.base.ServiceInfoManager
import android.content.Intent
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.login.LoginBootStrapActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.startedActivities
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The app starts as the launcher icon starts it: its own Application and Hilt component, then the
 * launcher activity, which asks the backend (here a local server) whether the app must update and
 * then routes a fresh install (no session, no bootstrap) to sign-in.
 */
@RunWith(AppTestRunner::class)
class LauncherStartTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
    }

    @After
    fun tearDown() {
        ServiceInfoManager.serverOverride = null
        server.shutdown()
    }

    /** The launcher and the screen it opens; no one is signed in, so the app offers no session lock on the way. */
    private fun launchAndAwait(screen: Class<*>): Pair<LauncherActivity, Intent> {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val started = mutableListOf<Intent>()
        val next = awaitMain { startedActivities().onEach { started.add(it) }.firstOrNull { it.component?.className == screen.name } }
        assertEquals(listOf(screen.name), started.map { it.component?.className })
        return launcher to next
    }

    @Test
    fun freshInstallChecksForUpdateThenRoutesToSignIn() {
        assertTrue((RuntimeEnvironment.getApplication() as WeldaTraApplication).initialized)
        server.enqueue(MockResponse().setBody("{}"))

        val (launcher, _) = launchAndAwait(LoginBootStrapActivity::class.java)

        assertTrue(launcher.isFinishing)
        assertEquals("GET /api/mobile/v1/app_deprecation", server.takeRequest().let { "${it.method} ${it.requestUrl!!.encodedPath}" })
    }

    @Test
    fun mandatoryUpdateOpensOnlyTheDeprecationScreen() {
        server.enqueue(MockResponse().setBody("""{"notification_type":"mandatory","title_text":"Update"}"""))

        val (_, next) = launchAndAwait(DeprecatedActivity::class.java)

        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
