package com.weldatra.advodroid.assistant

import androidx.fragment.app.FragmentActivity
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.assistant.AssistantBotRouteTest.Companion.awaitStored
import com.weldatra.advodroid.assistant.AssistantBotRouteTest.Companion.openRoute
import com.weldatra.advodroid.assistantredux.search.AssistantSearchFragment
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.textViews
import java.util.Collections
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The menu's command center link (sc://assistant_search?category=assistant) opens the assistant
 * search; a typed question goes to the bootstrap's "search" action and its answer shows.
 */
@RunWith(AppTestRunner::class)
class AssistantSearchRouteTest {
    private val server = MockWebServer()
    private val sent = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun aTypedQuestionIsSentToTheSearchAction() {
        val screen = openRoute(server, "sc://assistant_search?category=assistant",
            stored = { awaitStored { assistantActionsDao().getActionsSingle(StateManager.getAppStateKey(), "search").blockingGet() } }) { request ->
            if (request.method == "POST") sent.add(request.path + " " + request.body.readUtf8())
            MockResponse().setBody(when {
                request.path!!.contains("/assistant/bootstrap") -> BOOTSTRAP
                request.method == "POST" -> ANSWER
                else -> "{}"
            })
        } as FragmentActivity
        assertTrue(screen.supportFragmentManager.fragments.single() is AssistantSearchFragment)
        val bar = screen.findViewById<AssistantSearchView>(R.id.search_view)
        awaitMain { bar.queryView }.setText("How many vacation days?")
        bar.sendView!!.performClick()
        debug({ "sent=$sent views=${textViews(screen.window.decorView)}" }) {
            textViews(screen.window.decorView).takeIf { it.containsAll(listOf("12 days left.", "Ask HR for more.")) } }
        assertEquals(listOf("""/ask {"query":"How many vacation days?","context":"assistant"}"""), sent)
    }

    companion object {
        const val BOOTSTRAP = """{"data":{"actions":[{"action":"search","endpoint":"/ask","method":"POST"}],
            "assistant_bootstrap":[],"deeplink_routes":[],"assets":[],"empty_inbox_actions":[]}}"""
        const val ANSWER = """{"search":[{"author_type":"system","text":"12 days left."},
            {"author_type":"system","text":"Ask HR for more."}]}"""
    }
}
