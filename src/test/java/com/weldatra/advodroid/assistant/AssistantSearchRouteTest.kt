package com.weldatra.advodroid.assistant

import androidx.fragment.app.FragmentActivity
import com.weldatra.advodroid.R
import com.weldatra.advodroid.assistant.AssistantBotRouteTest.Companion.openRoute
import com.weldatra.advodroid.assistantredux.search.AssistantSearchFragment
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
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
 * search. A question typed while the bootstrap has no search action is not sent (it used to crash).
 */
@RunWith(AppTestRunner::class)
class AssistantSearchRouteTest {
    private val server = MockWebServer()
    private val paths = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun assistantSearchOpensAndAQuestionWithoutSearchActionIsNotSent() {
        val screen = openRoute(server, "sc://assistant_search?category=assistant") { request ->
            paths.add(request.method + " " + request.path)
            MockResponse().setBody("{}")
        } as FragmentActivity
        assertTrue(screen.supportFragmentManager.fragments.single() is AssistantSearchFragment)
        val bar = screen.findViewById<AssistantSearchView>(R.id.search_view)
        awaitMain { bar.queryView }.setText("Where is the travel policy?")
        bar.sendView!!.performClick()
        awaitMain { true }
        assertEquals(false, screen.isFinishing)
        assertEquals(listOf<String>(), paths.filter { it.startsWith("POST") })
    }
}
