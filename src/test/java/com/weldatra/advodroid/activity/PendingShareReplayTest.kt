package com.weldatra.advodroid.activity

import android.content.Intent
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.clearSignedInState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Text shared into the app before signing in: the share screen keeps it and sends the user to
 * sign in; once signed in, the main screen opens the share screen again with what was shared.
 */
@RunWith(AppTestRunner::class)
class PendingShareReplayTest {

    @After
    fun tearDown() = clearSignedInState()

    @Test
    fun shareReceivedSignedOutOpensAfterSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://news.example/7")
        val resolved = app.packageManager.resolveActivity(share, 0)!!
        assertEquals(SubmitContentActivity::class.java.name, resolved.activityInfo.name)
        val shareScreen = Robolectric.buildActivity(SubmitContentActivity::class.java, Intent(share).setClassName(app, resolved.activityInfo.name))
            .setup().get()
        // (The app, coming to the foreground, may first offer the session lock.)
        assertTrue(generateSequence { shadowOf(shareScreen).nextStartedActivity }
            .any { it.component?.className == LauncherActivity::class.java.name })

        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val replay = awaitMain {
            generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == SubmitContentActivity::class.java.name }
        }
        assertEquals("text/plain", replay.type)
        assertEquals("https://news.example/7", replay.getStringExtra(Intent.EXTRA_TEXT))
    }
}
