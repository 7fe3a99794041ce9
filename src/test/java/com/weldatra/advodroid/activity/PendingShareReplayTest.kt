/*
 * Drives the signed-out share and the signed-in replay in one run against a local server. The test
 * resolves the share through the package manager, builds the share screen from the resolved class,
 * and takes the launcher intent it started to build the launcher. It waits on the main looper
 * until sign-in opens. It then stores the program and session itself and builds the main screen,
 * whose started intents it scans for the replayed share. The server override must be set before
 * any activity is built, and tearDown hands cleanup to closeSignedIn.
 */
package com.weldatra.advodroid.activity

import android.content.Intent
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.login.LoginBootStrapActivity
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.startedActivities
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Text shared into the app before signing in: the share screen keeps it and starts the launcher,
 * which sends the user to sign in; once signed in, the main screen opens the share screen again
 * with what was shared.
 */
@RunWith(AppTestRunner::class)
class PendingShareReplayTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Every path gets an empty JSON object, so the update check and any other call made along
        // the way succeed in whatever order they arrive.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{}")
        }
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
    }

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun shareReceivedSignedOutOpensAfterSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://news.example/7")
            .putExtra(Intent.EXTRA_SUBJECT, "Acme wins")
        // resolveActivity returns null when no manifest entry handles a text/plain send, and the
        // !! turns that into a test failure.
        val resolved = app.packageManager.resolveActivity(share, 0)!!
        assertEquals(SubmitContentActivity::class.java.name, resolved.activityInfo.name)
        // The copy keeps the share's action, type and both extras but is pinned to the resolved
        // class, so the screen receives it as the system would route it.
        val shareScreen = Robolectric.buildActivity(SubmitContentActivity::class.java, Intent(share).setClassName(app, resolved.activityInfo.name))
            .setup().get()
        // nextStartedActivity pops one intent per call and returns null when none remain, which
        // ends the sequence; first then throws if the launcher was never started.
        val launch = generateSequence { shadowOf(shareScreen).nextStartedActivity }
            .first { it.component?.className == LauncherActivity::class.java.name }
        // The launcher it starts checks for an update, clears its caches and sends the user to sign in.
        Robolectric.buildActivity(LauncherActivity::class.java, launch).setup()
        awaitMain { startedActivities().firstOrNull { it.component?.className == LoginBootStrapActivity::class.java.name } }

        // Program id, slug and session are written as a finished sign-in leaves them, so the main
        // screen opens as for a signed-in user.
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The replay can be started after setup returns, so awaitMain retries the scan until a
        // share-screen intent appears.
        val replay = awaitMain {
            generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == SubmitContentActivity::class.java.name }
        }
        // The replayed intent must carry the original MIME type and both extras unchanged.
        assertEquals("text/plain", replay.type)
        assertEquals("https://news.example/7", replay.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Acme wins", replay.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
