package com.weldatra.advodroid.activity

import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.openLink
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A link to a community the server doesn't know, opened signed out: the deep-link handler opens
 * the loading screen, which asks for the program by the link's org and program slugs, says the
 * link can't be opened, forgets the current program and goes back to the launcher.
 */
@RunWith(AppTestRunner::class)
class CommunityNotFoundTest {
    private val server = MockWebServer()
    private val paths = java.util.Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths.add(request.path!!)
                return if ("programs?" in request.path!!) MockResponse().setResponseCode(404).setBody("""{"errors":[{"message":"No such community"}]}""")
                else MockResponse().setBody("{}")
            }
        }
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        // An app of several communities: it goes back to its launcher.
        AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"${server.url("/")}","token":"","enabled":true}}""")
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun unknownCommunityIsReportedAndTheLauncherOpens() {
        // The link names its program: its id, and its org and program slugs in its path.
        val intent = openLink("https://acme.example.com/acme-org/news/posts/7?program=7", AssetsLoadingActivity::class.java)

        val screen = Robolectric.buildActivity(AssetsLoadingActivity::class.java, intent).setup().get()
        val next = awaitMain { shadowOf(screen).nextStartedActivity }

        assertEquals(LauncherActivity::class.java.name, next.component?.className)
        assertTrue(screen.isFinishing)
        assertEquals(screen.getString(R.string.parameters_verification), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("/v1/programs?org_slug=acme-org&program_slug=news"), paths.filter { "programs?" in it })
    }
}
