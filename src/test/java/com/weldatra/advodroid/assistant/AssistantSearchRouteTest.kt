/*
 * Drives the assistant search screen against a mock server in two tests. The first types
 * questions, watches the progress and answer rows, and taps cards of the answer. The second starts
 * with the assistant bootstrap failing and checks the history request after it succeeds. Both
 * answer requests by path, method or body, and hold one answer on a latch until the test has seen
 * the state before it. Every view check goes through the private shown helper, which only accepts
 * views that are shown and laid out.
 */
package com.weldatra.advodroid.assistant

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldatra.advodroid.ApplicationConstants.ContentListType
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.assistant.AssistantBotRouteTest.Companion.awaitStored
import com.weldatra.advodroid.assistant.AssistantBotRouteTest.Companion.openRoute
import com.weldatra.advodroid.assistantredux.search.AssistantSearchFragment
import com.weldatra.advodroid.contentlists.ContentListActivity
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeScreen
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.mainIntent
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.signedInOnDevice
import com.weldatra.advodroid.testing.tapOnScreen
import com.weldatra.advodroid.testing.textViews
import com.weldatra.advodroid.userprofile.UserProfileActivity
import java.time.Duration
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The menu's command center link (sc://assistant_search?category=assistant) opens the assistant
 * search; a question typed in its field goes to the bootstrap's "search" action. A progress row
 * shows until the answer, whose text, summary and result cards show; a tap on a card opens its
 * result. A failed request shows its error row; the back arrow closes the search.
 */
@RunWith(AppTestRunner::class)
class AssistantSearchRouteTest {
    private val server = MockWebServer()
    /**
     * Each POST is logged as "path body", so the last assertion checks both the endpoint taken
     * from the bootstrap's search action and the JSON sent, in order.
     */
    private val sent = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aTypedQuestionIsAnsweredWithRowsAndCardsThatOpenTheirResult() {
        // The server thread holds the vacation answer on this latch, for at most 20 seconds, so
        // the progress row can be seen before the answer replaces it.
        val answering = CountDownLatch(1)
        val screen = openRoute(server, "sc://assistant_search?category=assistant",
            stored = { awaitStored { assistantActionsDao().getActionsSingle(StateManager.getAppStateKey(), "search").blockingGet() } }) { request ->
            val body = request.body.readUtf8()
            if (request.method == "POST") sent.add(request.path + " " + body)
            // A non-POST request other than the bootstrap gets empty JSON. A POST mentioning
            // vacation gets ANSWER once the latch opens. Any other POST, such as "Payroll", gets a
            // 500 whose message the screen shows after "Something went wrong.".
            when {
                request.path!!.contains("/assistant/bootstrap") -> MockResponse().setBody(BOOTSTRAP)
                request.method != "POST" -> MockResponse().setBody("{}")
                "vacation" in body -> MockResponse().setBody(ANSWER).also { answering.await(20, TimeUnit.SECONDS) }
                else -> MockResponse().setResponseCode(500).setBody("""{"errors":[{"message":"Search is down."}]}""")
            }
        } as FragmentActivity
        assertTrue(screen.supportFragmentManager.fragments.single() is AssistantSearchFragment)
        val app = RuntimeEnvironment.getApplication()
        // Local overloads: the first fixes the screen, the second matches a TextView by its exact
        // text.
        fun shown(what: String, test: (View) -> Boolean) = shown(screen, what, test = test)
        fun shown(text: String) = shown(text) { it is TextView && it.text.toString() == text }
        // A card is the carousel's row around its title; taps closer than EventQueue.eventTap's 550 ms are dropped.
        fun tapCard(title: String): Intent {
            Thread.sleep(600)
            // Climbs from the title's TextView through its parents to the view whose parent is the
            // RecyclerView, which is the carousel row, and clicks that. first() throws if no
            // ancestor sits in a RecyclerView.
            generateSequence(shown(title)) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
            // The tapped card's intent is read as the next activity started on the application's
            // shadow.
            return awaitMain { shadowOf(app).nextStartedActivity }
        }

        // The assistant's back arrow shows its picture, laid out.
        val back = shown("the back arrow") { it.id == R.id.iv_back_navigation && (it as ImageView).drawable != null }
        // The bar exposes queryView and sendView. Both are found through shown, so each must be
        // visible with a size before the test types or taps.
        val bar = screen.findViewById<AssistantSearchView>(R.id.search_view)
        val field = shown("the question field") { it === bar.queryView } as TextView
        field.text = "How many vacation days?"
        shown("the send button") { it === bar.sendView }.performClick()
        // The progress row can only be seen because the answer is still held on the latch.
        shown("the progress row") { it is ProgressBar }
        answering.countDown()
        // The answer's text, then the first carousel's titles and description, the view-all label,
        // the second carousel's people and the summary title.
        for (text in listOf("12 days left.", "Q3 results", "Numbers are up", "New office", "View all", "Grace", "Ada", "Leave policy")) shown(text)

        // A content card opens DeeplinkHandler with its navigation URL as the intent data.
        assertEquals(DeeplinkHandler::class.java.name to "sc://posts/42", tapCard("Q3 results").let { it.component?.className to it.dataString })
        val list = tapCard("View all")
        // The view_all card's request action becomes a ContentListActivity intent: list type
        // SEARCH_VIEW_ALL, secondary title "vacation", and the request's endpoint as api_url.
        assertEquals(listOf(ContentListActivity::class.java.name, ContentListType.SEARCH_VIEW_ALL, "vacation", "/search/contents?query=vacation"),
            listOf(list.component?.className, list.getSerializableExtra("content_list_type"), list.getStringExtra("secondary_title_text"), list.getStringExtra("api_url")))
        val link = tapCard("Grace")
        val handler = Robolectric.buildActivity(DeeplinkHandler::class.java, link).setup().get()
        val profile = awaitMain { shadowOf(handler).nextStartedActivity }
        assertEquals(UserProfileActivity::class.java.name to "u5", profile.component?.className to profile.getStringExtra("user_id"))

        field.text = "Payroll"
        bar.sendView!!.performClick()
        // "Payroll" has no "vacation" in its body, so it takes the 500 branch.
        shown("Something went wrong. Search is down.")
        // Exactly two POSTs, in order. The context "assistant" matches the route's category
        // parameter.
        assertEquals(listOf("/ask {\"query\":\"How many vacation days?\",\"context\":\"assistant\"}",
            "/ask {\"query\":\"Payroll\",\"context\":\"assistant\"}"), sent)

        // A finger on the back arrow goes back: the search closes.
        back.tapOnScreen()
        // Passes once the back tap has made the activity finish.
        awaitMain { screen.takeIf { it.isFinishing } }
    }

    /**
     * The app started while the assistant's server was down: no assistant actions are stored. The
     * search (sc://assistant_search?category=search) opens and waits for them; once the member
     * leaves and comes back, the app fetches its program data again, and the actions land while the
     * search shows: it then asks for the history at the actions' endpoint and shows its rows.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theSearchHistoryLoadsWhenTheAssistantActionsLandWhileTheSearchShows() {
        val paths = Collections.synchronizedList(mutableListOf<String>())
        // While false, every bootstrap request gets a 503, so no assistant actions are stored at
        // start.
        val assistantUp = AtomicBoolean(false)
        // The second, successful bootstrap answer waits on this latch until the search has been
        // resumed.
        val showing = CountDownLatch(1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                paths.add(path)
                return when {
                    path.contains("/assistant/bootstrap") && !assistantUp.get() -> MockResponse().setResponseCode(503)
                    // The actions' answer waits until the search shows again.
                    path.contains("/assistant/bootstrap") -> MockResponse().setBody(HISTORY_BOOTSTRAP).also { showing.await(20, TimeUnit.SECONDS) }
                    // Program data for program 42 reuses the service test's STARTUP body.
                    path.startsWith("/api/v3/programs/42/app_startup") -> MockResponse().setBody(AssistantServiceRouteTest.STARTUP)
                    path == "/history" -> MockResponse().setBody(HISTORY)
                    else -> MockResponse().setBody("{}")
                }
            }
        }
        server.signedInOnDevice()
        signIn()
        // The bootstrap JSON points the app at the mock server, so the assistant's requests reach
        // the dispatcher above.
        AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"${server.url("/")}","token":"t","enabled":true}}""")
        val app = RuntimeEnvironment.getApplication()
        ConnectionStateMonitor.register(app)
        // The launcher's start (its bootstrap request fails), then the search's link: it waits for the actions.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java)
        mainIntent(launcher = launcher)
        launcher.closeScreen()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("sc://assistant_search?category=search")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving through the package manager checks that the app's manifest routes the
        // browsable VIEW intent to DeeplinkHandler.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        assertEquals(DeeplinkHandler::class.java.name, target)
        val handler = Robolectric.buildActivity(DeeplinkHandler::class.java, view.setClassName(app, target)).setup()
        // Started activities are drained one by one until the AssistantContentActivity intent
        // appears; any others are skipped.
        val next = awaitMain { generateSequence { shadowOf(handler.get()).nextStartedActivity }.firstOrNull { it.component?.className == AssistantContentActivity::class.java.name } }
        val search = Robolectric.buildActivity(AssistantContentActivity::class.java, next).setup()
        handler.closeScreen()
        val screen = search.get()
        assertTrue(screen.supportFragmentManager.fragments.single() is AssistantSearchFragment)
        // Failure messages also list every path requested so far.
        fun shown(what: String, test: (View) -> Boolean) = shown(screen, what, { " paths=$paths" }, test)
        val field = screen.findViewById<AssistantSearchView>(R.id.search_view).queryView
        shown("the question field") { it === field }
        // No history yet: the only bootstrap answers so far were 503s, so no search_history action
        // exists.
        assertTrue(paths.toString(), "/history" !in paths)

        // The assistant is back; the member leaves the app and returns to the search.
        val bootstraps = paths.count { it.contains("/assistant/bootstrap") }
        // The bootstrap count is taken before turning the assistant on, so the wait below only
        // passes on a new request.
        assistantUp.set(true)
        // Pausing and stopping, idling the main looper for a second, then restarting and resuming
        // stands in for the member leaving the app and returning.
        search.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        search.restart().resume()
        shown("the question field") { it === field }
        // Waits until a further bootstrap request has been made after the resume.
        awaitMain { paths.count { it.contains("/assistant/bootstrap") }.takeIf { it > bootstraps } }
        // Releases the held HISTORY_BOOTSTRAP answer, so the actions land while the search is
        // showing.
        showing.countDown()
        for (text in listOf("Vacation days", "Payroll dates")) shown(text) { it is TextView && it.text.toString() == text }
        // The history is requested at /history, the endpoint of the search_history action.
        assertTrue(paths.toString(), "/history" in paths)
    }

    /** The first of [screen]'s views that [test] picks and that shows with a size; [more] adds to the failure's message. */
    private fun shown(screen: Activity, what: String, more: () -> String = { "" }, test: (View) -> Boolean): View {
        // Walks the tree depth first, parent before children. The sequence is lazy, so firstOrNull
        // stops at the first match.
        fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
        return debug({ "no $what in ${textViews(screen.window.decorView)}${more()}" }) {
            // A view must pass test, be shown, and have a nonzero width and height; views hidden
            // or not yet laid out are skipped.
            views(screen.window.decorView).firstOrNull { test(it) && it.isShown && it.width > 0 && it.height > 0 }
        }
    }

    companion object {
        const val BOOTSTRAP = """{"data":{"actions":[{"action":"search","endpoint":"/ask","method":"POST"}],
            "assistant_bootstrap":[],"deeplink_routes":[],"assets":[],"empty_inbox_actions":[]}}"""
        /**
         * Same as BOOTSTRAP plus a search_history action, a GET at /history.
         */
        const val HISTORY_BOOTSTRAP = """{"data":{"actions":[{"action":"search","endpoint":"/ask","method":"POST"},
            {"action":"search_history","endpoint":"/history","method":"GET"}],
            "assistant_bootstrap":[],"deeplink_routes":[],"assets":[],"empty_inbox_actions":[]}}"""
        const val HISTORY = """{"search":[{"author_type":"system","text":"Vacation days"},{"author_type":"system","text":"Payroll dates"}]}"""
        /**
         * Builds the JSON fragment of a card's navigation action for the given URL. ANSWER uses
         * it, which is why ANSWER is a val and not a const.
         */
        private fun open(url: String) = """"action":{"type":"navigation","navigation":{"url":"$url"}}"""
        /**
         * One text row, a content carousel ending in a view_all request, a person carousel, and a
         * summary.
         */
        val ANSWER = """{"search":[{"author_type":"system","text":"12 days left."},
            {"author_type":"system","subject":{"type":"carousel","items":[
              {"id":"42","type":"content","title":"Q3 results","description":"Numbers are up",${open("sc://posts/42")}},
              {"id":"43","type":"content","title":"New office",${open("sc://posts/43")}},
              {"type":"view_all","action":{"type":"request","request":{"endpoint":"/search/contents?query=vacation","method":"GET"}}}]}},
            {"author_type":"system","subject":{"type":"carousel","items":[{"id":"u5","type":"person","title":"Grace",${open("sc://profiles/u5")}},
              {"id":"u6","type":"person","title":"Ada",${open("sc://profiles/u6")}}]}},
            {"author_type":"system","subject":{"type":"summary","title":"Leave policy"}}]}"""
    }
}
