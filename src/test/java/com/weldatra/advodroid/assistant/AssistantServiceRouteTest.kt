/*
 * Opens a service deep link in an app that was already started, then checks the service page's
 * texts, the request path built from the bootstrap's service endpoint template, and that the
 * commands card's title is laid out. Before the route opens, the stored hook waits until the cache
 * manager holds a "service" filter from the bootstrap. The handler logs paths and answers the
 * bootstrap, the service endpoint and the program startup.
 */
package com.weldatra.advodroid.assistant

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.weldatra.advodroid.assistant.AssistantBotRouteTest.Companion.openRoute
import com.weldatra.advodroid.assistantredux.AssistantDetailsFragment
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.mainIntent
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.signedInOnDevice
import com.weldatra.advodroid.testing.textViews
import java.util.Collections
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * A service card's link (sc://service/{id}), opened in the running app, opens the service page: the
 * bootstrap's service endpoint for that id, shown as the service's header (no image of its own: the
 * program's icon stands in) and its command buttons.
 */
@RunWith(AppTestRunner::class)
class AssistantServiceRouteTest {
    private val server = MockWebServer()
    private val paths = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun serviceLinkShowsTheServicePage() {
        // The app was started (launcher, main screen): its caches hold the assistant's bootstrap.
        server.signedInOnDevice()
        // before runs mainIntent so the route opens in a started app. stored waits for a non-empty
        // "service" filter in the assistant data cache.
        val screen = openRoute(server, "sc://service/hr?title=HR", before = { mainIntent() }, stored = {
            awaitMain { appComponent().cacheManagerProvider.get().assistantDataCacheManager.getFilter("service").takeIf { it.isNotEmpty() } }
        }) { request ->
            paths.add(request.path!!)
            MockResponse().setBody(when {
                request.path!!.contains("/assistant/bootstrap") -> BOOTSTRAP
                // "/services_hr" is BOOTSTRAP's endpoint template services_${service} filled with
                // the link's id, hr.
                request.path == "/services_hr" -> SERVICE
                request.path!!.startsWith("/api/v3/programs/42/app_startup") -> STARTUP
                else -> "{}"
            })
        } as FragmentActivity
        assertTrue(screen.supportFragmentManager.fragments.single() is AssistantDetailsFragment)
        // Waits until the service name and both button texts appear among the screen's TextViews.
        val shown = debug({ "paths=$paths texts=${textViews(screen.window.decorView)}" }) {
            textViews(screen.window.decorView).takeIf { it.containsAll(listOf("HR desk", "Book leave", "Payslip")) }
        }
        // The description appears alongside the name and buttons.
        assertTrue(shown.toString(), "People matters" in shown)
        assertTrue(paths.toString(), "/services_hr" in paths)
        // The commands card is titled with its count, laid out.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // single() requires exactly one such TextView; the 2 is the service's button count.
        val title = views(screen.window.decorView).single { it is TextView && it.text.toString() == "All commands (2)" }
        assertTrue(title.onScreen().height() > 0)
    }

    companion object {
        const val BOOTSTRAP = """{"data":{"actions":[{"action":"search","endpoint":"/ask","method":"POST"}],
            "assistant_bootstrap":[{"type":"service","endpoint":"services_${'$'}{service}"}],
            "deeplink_routes":[],"assets":[],"empty_inbox_actions":[]}}"""
        /**
         * Also used by AssistantSearchRouteTest for its app_startup answer.
         */
        const val STARTUP = """{"program":{"id":"42","slug":"acme","name":"Acme"},
            "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}"""
        const val SERVICE = """{"data":{"id":"hr","name":"HR desk","subject":{"type":"services","title":"HR",
            "description":"People matters","buttons":[{"id":"c1","text":"Book leave"},{"id":"c2","text":"Payslip"}]}}}"""
    }
}
