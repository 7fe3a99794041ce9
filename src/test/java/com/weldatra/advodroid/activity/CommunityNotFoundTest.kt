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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A link to a community the server doesn't know, opened signed out: the deep-link handler opens
 * the loading screen, which shows its loading animation while it asks for the program by the link's org and program slugs, says the
 * link can't be opened, forgets the current program and goes back to the launcher.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityNotFoundTest {
    private val server = MockWebServer()
    private val paths = java.util.Collections.synchronizedList(mutableListOf<String>())
    private val answer = CountDownLatch(1)

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths.add(request.path!!)
                return if ("programs?" in request.path!!) MockResponse().also { answer.await(20, TimeUnit.SECONDS) }.setResponseCode(404).setBody("""{"errors":[{"message":"No such community"}]}""")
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

        // Frames wait for the clock: the loading animation never ends.
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(AssetsLoadingActivity::class.java, intent).setup().get()
        // While the server answers, the loading animation's dot shows in the middle of the screen.
        val content = screen.findViewById<View>(android.R.id.content)
        val dot = awaitMain {
            val shown = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888).also { content.draw(Canvas(it)) }
            (0 until shown.width).count { x -> shown.getPixel(x, shown.height / 2).let { Color.blue(it) > 150 && Color.red(it) < 80 } }.takeIf { it > 0 }
        }
        assertTrue("$dot px", dot in 150..210)
        answer.countDown()
        val next = awaitMain { shadowOf(screen).nextStartedActivity }

        assertEquals(LauncherActivity::class.java.name, next.component?.className)
        assertTrue(screen.isFinishing)
        assertEquals(screen.getString(R.string.parameters_verification), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("/v1/programs?org_slug=acme-org&program_slug=news"), paths.filter { "programs?" in it })
    }
}
