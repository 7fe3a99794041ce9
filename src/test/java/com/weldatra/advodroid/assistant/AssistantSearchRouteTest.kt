package com.weldatra.advodroid.assistant

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.assistant.AssistantBotRouteTest.Companion.awaitStored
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
 * search; a typed question goes to the bootstrap's "search" action and the answer is shown.
 */
@RunWith(AppTestRunner::class)
class AssistantSearchRouteTest {
    private val server = MockWebServer()
    private val sent = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun aTypedQuestionIsSentAndAnswered() {
        val screen = openRoute(server, "sc://assistant_search?category=assistant",
            stored = { awaitStored { assistantActionsDao().getActionsSingle(StateManager.getAppStateKey(), "search").blockingGet() } }) { request ->
            if (request.method == "POST") sent.add(request.path + " " + request.body.readUtf8())
            MockResponse().setBody(when {
                request.path!!.contains("/assistant/bootstrap") -> AssistantServiceRouteTest.BOOTSTRAP
                request.method == "POST" -> ANSWER
                else -> "{}"
            })
        } as FragmentActivity
        assertTrue(screen.supportFragmentManager.fragments.single() is AssistantSearchFragment)
        val bar = screen.findViewById<AssistantSearchView>(R.id.search_view)
        awaitMain { bar.queryView }.setText("How many vacation days?")
        bar.sendView!!.performClick()
        com.weldatra.advodroid.contentlists.BookmarksListTest.debug({ "sent=$sent texts=${textViews(screen.window.decorView)}" }) { textViews(screen.window.decorView).takeIf { "12 days left." in it } }
        assertEquals(listOf("""/ask {"query":"How many vacation days?","context":"assistant"}"""), sent)
    }

    private fun textViews(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        const val ANSWER = """{"search":[{"author_type":"system","text":"12 days left."},
            {"author_type":"system","text":"Ask HR for more."}]}"""
    }
}
