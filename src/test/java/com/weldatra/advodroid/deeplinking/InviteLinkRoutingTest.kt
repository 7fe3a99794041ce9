package com.weldatra.advodroid.deeplinking

import com.weldatra.advodroid.api.base.ServiceInfoManager
import android.content.Intent
import android.net.Uri
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.AssetsLoadingActivity
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.login.authorization.AuthorizationActivity
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * An invitation e-mailed to a user who has not signed in: the deep-link activity checks the app
 * is current, then hands the link to the authorization screen that redeems invites. Any other link
 * opened signed out waits for the sign-in; the main screen then opens it.
 */
@RunWith(AppTestRunner::class)
class InviteLinkRoutingTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{}")
        }
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"${server.url("/")}","token":"","enabled":true}}""")
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun inviteLinkOpensTheAuthorizationScreen() {
        val link = "https://acme.example.com/acme-org/news/invites/tok123"
        val intent = Intent(RuntimeEnvironment.getApplication(), DeeplinkHandler::class.java)
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))

        Robolectric.buildActivity(DeeplinkHandler::class.java, intent).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val next = awaitMain {
            generateSequence { app.nextStartedActivity }
                .firstOrNull { it.component?.className == AuthorizationActivity::class.java.name }
        }
        assertEquals(link, next.getStringExtra("deep_link_uri"))
    }

    @Test
    fun linkOpenedSignedOutOpensAfterSignIn() {
        val link = "https://acme.example.com/acme-org/news/posts/7"
        val intent = Intent(RuntimeEnvironment.getApplication(), DeeplinkHandler::class.java)
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        Robolectric.buildActivity(DeeplinkHandler::class.java, intent).setup()
        // The handler checks for an update first, then sends the signed-out user to sign in.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        awaitMain {
            generateSequence { app.nextStartedActivity }
                .firstOrNull { it.component?.className == AssetsLoadingActivity::class.java.name }
        }

        // Signed in now: the main screen replays the waiting link once.
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val replay = awaitMain {
            generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == DeeplinkHandler::class.java.name }
        }
        assertEquals(link, replay.dataString)
    }
}
