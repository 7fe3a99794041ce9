package com.weldatra.advodroid.assistant

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.assistantredux.bot.AssistantBotFragment
import org.junit.Assert.assertTrue
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.contentlists.BookmarksListTest.Companion.signIn
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The link sc://assistant opens the assistant (its bot screen).
 */
@RunWith(AppTestRunner::class)
class AssistantBotRouteTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun assistantRouteOpensTheAssistant() {
        val screen = openRoute(server, "sc://assistant") { MockResponse().setBody("{}") } as FragmentActivity
        assertTrue(screen.supportFragmentManager.fragments.single() is AssistantBotFragment)
    }

    companion object {
        /** Signs in, then opens [link] as a VIEW intent through the manifest; gives the screen it leads to. */
        fun openRoute(server: MockWebServer, link: String, stored: () -> Unit = {}, answer: (RecordedRequest) -> MockResponse): Activity {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = answer(request)
            }
            ServiceInfoManager.serverOverride = server.url("/").toString()
            signIn()
            AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"${server.url("/")}","token":"t","enabled":true}}""")
            val app = RuntimeEnvironment.getApplication()
            ConnectionStateMonitor.register(app)
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
            assertEquals(DeeplinkHandler::class.java.name, target)
            val handler = Robolectric.buildActivity(DeeplinkHandler::class.java, view.setClassName(app, target)).setup().get()
            val next = com.weldatra.advodroid.contentlists.BookmarksListTest.debug({ "handler finishing=${handler.isFinishing}" }) {
                generateSequence { shadowOf(handler).nextStartedActivity }
                    .firstOrNull { it.component?.className == AssistantContentActivity::class.java.name }
            }
            stored()
            return Robolectric.buildActivity(AssistantContentActivity::class.java, next).setup().get()
        }
    }
}
