package com.weldatra.advodroid.assistant

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.assistantredux.bot.AssistantBotFragment
import com.weldatra.advodroid.assistantredux.search.AssistantSearchFragment
import org.junit.Assert.assertTrue
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.testing.appComponent
import java.util.Collections
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.mainIntent
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.signedInOnDevice
import com.weldatra.advodroid.testing.tapOnScreen
import com.weldatra.advodroid.testing.texts
import com.weldatra.advodroid.testing.withText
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
import org.robolectric.annotation.Config

/**
 * The link sc://assistant opens the assistant's bot screen: the program's welcome and the server's
 * integrations as commands, and under them the bar that opens the assistant's search to run a command.
 */
@RunWith(AppTestRunner::class)
class AssistantBotRouteTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun assistantRouteShowsTheWelcomeTheServersCommandsAndTheRunCommandBar() {
        // The dispatcher runs on the server's thread while the test reads these lists on the main
        // thread, hence the synchronized lists.
        val paths = Collections.synchronizedList(mutableListOf<String>())
        val sent = Collections.synchronizedList(mutableListOf<String>())
        // The app was started (launcher, main screen): its caches hold the assistant's bootstrap.
        server.signedInOnDevice()
        // Before the route's screen is created, stored waits for two things. The database must
        // hold two items under the app state key, and the assistant cache must have a non-blank
        // "search" endpoint; ifBlank turns a blank endpoint into null, so awaitMain keeps waiting.
        val screen = openRoute(server, "sc://assistant", before = { mainIntent() }, stored = {
            awaitStored { tlcDao().getItemsByChannel(StateManager.getAppStateKey())?.takeIf { it.size == 2 } }
            awaitMain { appComponent().cacheManagerProvider.get().assistantDataCacheManager.getEndpoint("search").ifBlank { null } }
        }) {
            // Every path is recorded; /ask requests also record their method and body for the
            // check at the end.
            paths.add(it.path!!)
            if (it.path == "/ask") sent.add(it.method + " " + it.body.readUtf8())
            // Answers by path; any request not matched gets an empty JSON object.
            MockResponse().setBody(when {
                it.path!!.contains("/assistant/integrations") -> INTEGRATIONS
                it.path!!.contains("/assistant/bootstrap") -> AssistantSearchRouteTest.BOOTSTRAP
                it.path!!.startsWith("/api/v3/programs/42/app_startup") -> AssistantServiceRouteTest.STARTUP
                else -> "{}"
            })
        } as FragmentActivity
        assertTrue(screen.supportFragmentManager.fragments.single() is AssistantBotFragment)
        // The program's welcome, then the server's integrations as commands.
        val shown = debug({ "texts=${texts(screen)} paths=$paths" }) {
            // Waits until the bot screen shows at least the welcome plus two title-and-description
            // pairs.
            texts(screen).takeIf { it.size >= 5 }
        }
        // The welcome comes first, then each integration's title and description in the order
        // INTEGRATIONS lists them.
        assertEquals(listOf("Acme Type a command below or pick one from the list.", "Book leave", "Time off", "Payslip", "Monthly pay"), shown)
        // The integrations request must carry exactly these query parameters.
        assertTrue(paths.toString(), "/programs/42/assistant/integrations?button_limit=3&width=1284" in paths)

        // Below them, the bar to run a command in; a tap on it opens the assistant's search.
        val bar = screen.findViewById<View>(R.id.search_root_view).onScreen()
        // The bar's position comes from the view on screen and the last command's from its compose
        // node in window coordinates; the bar must start at or below that node's bottom.
        val last = composeNodes(screen.window.decorView).withText("Monthly pay").boundsInWindow
        assertTrue("bar $bar under the last command $last", bar.top >= last.bottom)
        // Its field shows the prompt the assistant's search shows.
        assertEquals("Run a command", screen.findViewById<TextView>(R.id.assistant_query).apply { onScreen() }.hint.toString())
        screen.findViewById<View>(R.id.search_root_view).tapOnScreen()
        // Drains the activities the bot screen started until one targets DeeplinkHandler;
        // awaitMain retries while none has.
        val search = awaitMain { generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == DeeplinkHandler::class.java.name } }
        assertEquals("sc://assistant_search?category=assistant", search.dataString)

        // There, a command typed (after a tap on send with nothing typed, which sends nothing) goes to the server.
        val handler = Robolectric.buildActivity(DeeplinkHandler::class.java, search).setup().get()
        val next = awaitMain { generateSequence { shadowOf(handler).nextStartedActivity }.firstOrNull { it.component?.className == AssistantContentActivity::class.java.name } }
        val searchScreen = Robolectric.buildActivity(AssistantContentActivity::class.java, next).setup().get() as FragmentActivity
        assertTrue(searchScreen.supportFragmentManager.fragments.single() is AssistantSearchFragment)
        val searchBar = searchScreen.findViewById<AssistantSearchView>(R.id.search_view)
        // The first tap is with an empty field. The single-entry assertion below shows it sent
        // nothing.
        searchBar.sendView!!.tapOnScreen()
        searchBar.queryView!!.setText("Book leave")
        searchBar.sendView!!.tapOnScreen()
        awaitMain { sent.takeIf { it.isNotEmpty() } }
        // The typed query and the "assistant" context are the whole body of the one POST.
        assertEquals(listOf("POST {\"query\":\"Book leave\",\"context\":\"assistant\"}"), sent)
    }

    companion object {
        /**
         * Two integrations, each giving a title and a description as the bot screen's commands.
         */
        const val INTEGRATIONS = """{"data":[{"id":"i1","subject":{"title":"Book leave","description":"Time off"}},
            {"id":"i2","subject":{"title":"Payslip","description":"Monthly pay"}}]}"""

        /** Waits until the app database holds what [query] looks for (read off the main thread). */
        fun <T : Any> awaitStored(query: com.weldatra.advodroid.dataprovider.ApplicationDataBase.() -> T?): T = awaitMain {
            // The query runs on a pool thread and the main thread blocks on get(). Any exception
            // becomes null, so awaitMain tries again instead of failing.
            java.util.concurrent.CompletableFuture.supplyAsync { runCatching { appComponent().applicationDataBaseProvider.get().query() }.getOrNull() }.get()
        }

        /**
         * Signs in ([before] then runs, e.g. the app's start), then opens [link] as a VIEW intent
         * through the manifest; gives the screen it leads to.
         */
        fun openRoute(server: MockWebServer, link: String, stored: () -> Any? = {}, before: () -> Unit = {},
                      answer: (RecordedRequest) -> MockResponse): Activity {
            // The dispatcher is set before sign-in, so every request from signing in onward is
            // answered by answer.
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = answer(request)
            }
            // Points the app's API at the mock server.
            ServiceInfoManager.serverOverride = server.url("/").toString()
            signIn()
            // The bootstrap also points at the mock server, so the assistant's bootstrap requests
            // reach the dispatcher.
            AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"${server.url("/")}","token":"t","enabled":true}}""")
            val app = RuntimeEnvironment.getApplication()
            // Registers the connectivity monitor with the app, so its connection state follows the
            // device's network during the route.
            ConnectionStateMonitor.register(app)
            before()
            // The link is sent as a browser would send it. Resolving it through the package
            // manager checks that the manifest routes it to DeeplinkHandler.
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
            assertEquals(DeeplinkHandler::class.java.name, target)
            // The resolved class is set on the intent, so the handler is built from an explicit
            // intent.
            val handler = Robolectric.buildActivity(DeeplinkHandler::class.java, view.setClassName(app, target)).setup().get()
            val next = debug({ "handler finishing=${handler.isFinishing}" }) {
                // Drains the handler's started intents up to the first one for
                // AssistantContentActivity.
                generateSequence { shadowOf(handler).nextStartedActivity }
                    .firstOrNull { it.component?.className == AssistantContentActivity::class.java.name }
            }
            // Runs after the handler has chosen the next screen but before that screen is built,
            // so the screen starts with whatever stored waited for.
            stored()
            return Robolectric.buildActivity(AssistantContentActivity::class.java, next).setup().get()
        }
    }
}
