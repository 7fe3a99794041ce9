package com.weldatra.advodroid.submitcontent

import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import com.weldatra.advodroid.testing.lines
import com.weldatra.advodroid.testing.openMainScreen
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.snackbar
import com.weldatra.advodroid.testing.tapTab
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The Submit tab: the member's counts by state (the first, with its label, in its round item), and the lists of
 * what they follow and posted lately; a failed list load offers a retry, which fills the lists. A
 * member who hasn't posted yet is told how many posts their colleagues shared.
 */
@RunWith(AppTestRunner::class)
class SubmissionStatsTest {
    private val server = MockWebServer()
    private val requests = mutableListOf<RecordedRequest>()
    private val recentLoads = AtomicInteger()
    @Volatile private var userCounts = """[{"state":"published","count":3,"description":"Published"},{"state":"draft","count":2,"description":"Drafts"},
        {"state":"pending","count":1,"description":"Pending"}]"""

    private fun feed(vararg titles: String) = MockResponse().setBody(titles.joinToString(",", """{"feed_items":[""", "]}") {
        """{"id":"$it","type":"content_article","attributes":{"feed_item_id":"f-$it","title":"$it","source_name":"Blog","can_share":true}}"""
    })

    @Before
    fun setUp() = server.signIn(requests) { r ->
        val path = r.path!!
        when {
            path.startsWith("/api/v2/profiles/u1/submission_stats?") -> MockResponse().setBody(
                """{"user":$userCounts,"program":[{"state":"published","count":12,"description":"posts"}]}""")
            path.startsWith("/api/v2/profiles/u1/contents/following?") -> feed("Team news")
            path.startsWith("/api/v2/profiles/u1/contents/submitted?") ->
                if (recentLoads.getAndIncrement() == 0) MockResponse().setResponseCode(500).setBody("""{"errors":["Busy"]}""")
                else feed("My trip", "Launch day")
            else -> null
        }
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(view: View) = composeNodes(view).flatMap { texts(it) }

    /** The texts on [view] once [text] is among them (the last seen ones in the failure). */
    private fun awaitText(view: View, text: String): List<String> {
        var last = emptyList<String>()
        return runCatching { awaitMain { texts(view).also { last = it }.takeIf { text in it } } }
            .getOrElse { throw AssertionError("no \"$text\" in $last; sent ${requests.lines()}") }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    // Real text sizes: the round item's texts take the heights they take on a device.
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun countsAndListsShowAndARetryFillsTheFailedList() {
        val screen = openMainScreen()
        val tab = screen.tapTab<SubmissionStatsFragment>(2)

        val shown = awaitText(tab, "Drafts")
        assertTrue(shown.toString(), shown.containsAll(listOf("3", "PUBLISHED", "2 ", "1 ", "Pending")))
        // The round item holds the first count and, under it, its label, each at a size.
        val count = composeNodes(tab).withText("3").boundsInRoot
        val label = composeNodes(tab).withText("PUBLISHED").boundsInRoot
        assertTrue("$count $label", count.width > 0 && count.height > 0 && label.width > 0 && label.height > 0 && label.top > count.top)
        assertTrue(shown.toString(), "My trip" !in shown)
        // The failed list load (the lists load together) offers a retry.
        val retry = awaitMain {
            screen.window.decorView.snackbar()?.let { bar -> runCatching { composeNodes(bar) }.getOrNull()?.firstOrNull { "Retry" in texts(it) } }
        }
        retry.tap()
        val after = awaitText(tab, "Launch day")
        assertTrue(after.toString(), after.containsAll(listOf("My trip", "Team news")))
        // Only Recent activity offers its full list; Following has none to open.
        assertEquals(after.toString(), 1, after.count { it == "SEE ALL" })
        val sent = requests.lines()
        assertTrue(sent.toString(), "GET /api/v2/profiles/u1/submission_stats?program=42" in sent)
        assertTrue(sent.toString(), sent.count { it.startsWith("GET /api/v2/profiles/u1/contents/submitted?") } >= 2)
    }

    @Test
    fun aMemberWithoutPostsIsToldWhatColleaguesShared() {
        userCounts = "[]"
        val tab = openMainScreen().tapTab<SubmissionStatsFragment>(2)
        awaitText(tab, "Your colleagues shared 12 posts. Share yours!")
    }
}
