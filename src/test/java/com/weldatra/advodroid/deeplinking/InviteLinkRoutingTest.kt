package com.weldatra.advodroid.deeplinking

import com.weldatra.advodroid.api.base.ServiceInfoManager
import android.content.Intent
import android.net.Uri
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.AssetsLoadingActivity
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.login.authentication.LoginActivity
import com.weldatra.advodroid.login.authorization.AuthorizationActivity
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.openLink
import com.weldatra.advodroid.util.network.JsonUtil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/**
 * An invitation e-mailed to a user who has not signed in: the deep-link activity checks the app
 * is current, then hands the link to the authorization screen, which looks the program up by the
 * link's slugs, has the server validate the invite and opens the program. An expired invite is
 * reported and opens nothing. Any other link opened signed out waits for the sign-in; the main
 * screen then opens it. A link naming only another program's id loads that program by its id.
 */
@RunWith(AppTestRunner::class)
class InviteLinkRoutingTest {
    private val server = MockWebServer()
    private var inviteAnswer = MockResponse().setBody("{}")

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                // Answered once the app holds the looked-up program, as a network's delay lets it.
                request.path!!.contains("invites/validate/") -> inviteAnswer.also {
                    val cache = appComponent().programDataCacheManagerProvider.get()
                    repeat(200) { if (cache.findProgramByIdentifier("42news") == null) Thread.sleep(50) }
                }
                request.path!!.contains("program_id=77") || request.path!!.contains("programs/77") ->
                    MockResponse().setBody("""{"programs":[{"id":"77","slug":"tech","name":"Tech"}]}""")
                request.path!!.contains("programs?") -> MockResponse().setBody(
                    """{"programs":[{"id":"42","slug":"news","name":"News"},{"id":"43","slug":"beta","name":"Beta"}]}""")
                else -> MockResponse().setBody("{}")
            }
        }
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"${server.url("/")}","token":"","enabled":true}}""")
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    /** Opens the invite link as the user does; gives the first screen started after the authorization screen. */
    private fun openInvite(): Intent {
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
        Robolectric.buildActivity(AuthorizationActivity::class.java, next).setup()
        return awaitMain {
            generateSequence { app.nextStartedActivity }.firstOrNull {
                it.component?.className in listOf(LauncherActivity::class.java.name, AssetsLoadingActivity::class.java.name)
            }
        }
    }

    @Test
    fun inviteLinkOpensTheAuthorizationScreen() {
        val opened = openInvite()

        // The app starts again in the invited program.
        assertEquals(LauncherActivity::class.java.name, opened.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertEquals("42news", AppStateManager.getProgramIdSlug())
        val paths = generateSequence { server.takeRequest(0, TimeUnit.SECONDS)?.path }.toList()
        assertEquals(listOf("/v1/programs?org_slug=acme-org&program_slug=news", "/api/v2/authentications/invites/validate/tok123"),
            paths.filter { "programs" in it || "invites" in it })
    }

    @Test
    fun expiredInviteIsReportedAndOpensNoProgram() {
        inviteAnswer = MockResponse().setResponseCode(410).setBody("""{"errors":[{"message":"This invite has expired"}]}""")
        val opened = openInvite()

        assertEquals("This invite has expired", ShadowToast.getTextOfLatestToast())
        assertEquals(LauncherActivity::class.java.name, opened.component?.className)
        assertEquals("", AppStateManager.getProgramIdSlug())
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

    /** A member of program 42 whose session ended opens a link for program 77: that program is asked for and its sign-in opens. */
    @Test
    fun linkForAnotherProgramLoadsThatProgram() {
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42news")
        val intent = openLink("sc://posts?program=77", AssetsLoadingActivity::class.java)
        // Frames wait for the clock: the loading animation never ends.
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(AssetsLoadingActivity::class.java, intent).setup().get()
        val next = awaitMain { shadowOf(screen).nextStartedActivity }

        val paths = generateSequence { server.takeRequest(0, TimeUnit.SECONDS)?.path }.toList()
        // The program look-up (bootstrap route, or the v2 API's): one, for 77.
        assertEquals(paths.toString(), listOf("/v1/programs?resolution=xxlarge&program_id=77"),
            paths.filter { it.startsWith("/v1/programs") || it.startsWith("/api/v2/programs") })
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertEquals("77", JsonUtil.fromJson(next.getStringExtra("program_payload"), Program::class.java).id)
    }
}
