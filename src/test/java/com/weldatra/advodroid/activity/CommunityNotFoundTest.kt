package com.weldatra.advodroid.activity

import android.net.Uri
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A link to a community the server doesn't know: the loading screen asks for the program by the
 * link's slugs, says the link can't be opened, forgets the current program and goes back to the
 * launcher.
 */
@RunWith(AppTestRunner::class)
class CommunityNotFoundTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        // An app of several communities: it goes back to its launcher.
        AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"","token":"","enabled":true}}""")
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun unknownCommunityIsReportedAndTheLauncherOpens() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"errors":[{"message":"No such community"}]}"""))
        val link = Uri.parse("https://acme.example.com/acme-org/news/posts/7")
        val intent = AssetsLoadingActivity.newIntentForLink(RuntimeEnvironment.getApplication(), link)

        val screen = Robolectric.buildActivity(AssetsLoadingActivity::class.java, intent).setup().get()
        val next = awaitMain { shadowOf(screen).nextStartedActivity }

        assertEquals(LauncherActivity::class.java.name, next.component?.className)
        assertTrue(screen.isFinishing)
        assertEquals(screen.getString(R.string.parameters_verification), ShadowToast.getTextOfLatestToast())
        assertTrue(server.takeRequest().path!!.contains("programs?"))
    }
}
