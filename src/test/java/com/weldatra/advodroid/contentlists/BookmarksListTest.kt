/*
 * Robolectric test of the Bookmarks screen: it signs in against a MockWebServer, opens the
 * Bookmarks menu row and builds the ContentListActivity that the row starts. The dispatcher
 * records every path and sends real JSON only for the bookmarked-contents path, picking the unread
 * body or the full list by the filter_type query. Each tab's page is read as Compose text through
 * its FilteredFeedsFragment, waiting until the expected title appears. The test ends by checking
 * that the server was asked once for each filter of program 42.
 */
package com.weldatra.advodroid.contentlists

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.filters.FilteredFeedsFragment
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.texts
import com.weldatra.advodroid.testing.textViews
import com.weldatra.advodroid.testing.openMenuRow
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Menu → Bookmarks (so titled), its tabs' pager in the height under the app bar: the Latest tab asks
 * the server for the member's bookmarked posts and shows them; the Unread tab asks for the unread ones
 * and shows those only (its post comes with a blank feed item id: it is kept by its own id).
 */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
class BookmarksListTest {
    /**
     * Fake backend for this test; its URL is given to the app through ServiceInfoManager before
     * sign-in.
     */
    private val server = MockWebServer()
    /**
     * Synchronized because the dispatcher adds to it on MockWebServer's threads while the test
     * thread reads it.
     */
    private val paths = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun menuRowListsTheBookmarkedPosts() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths.add(request.path!!)
                // The match is on the path prefix, so the query string never decides the route.
                // Only the filter_type value picks the body:
                // "...bookmarked?program=42&filter_type=unread" gets UNREAD, and any other filter
                // gets BOOKMARKS. Every other path gets an empty object.
                return if (!request.path!!.startsWith("/api/v2/profiles/u1/contents/bookmarked")) MockResponse().setBody("{}")
                else MockResponse().setBody(if (request.requestUrl!!.queryParameter("filter_type") == "unread") UNREAD else BOOKMARKS)
            }
        }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        signIn()
        val main = openMenuRow(R.string.bookmarks)

        // Robolectric only records the intent the menu row fired, so the screen is built from that
        // intent by hand on the next line.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ContentListActivity::class.java.name, opened.component!!.className)
        val list = Robolectric.buildActivity(ContentListActivity::class.java, opened).setup().get()
        // Waits until the screen's text views include the title, with all view texts in the report
        // if it never appears.
        debug({ "views=${textViews(list.window.decorView)}" }) { textViews(list.window.decorView).takeIf { "Bookmarks" in it } }
        val listTabs = list.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)
        // The tab titles and their order are fixed: Latest at position 0, Unread at 1.
        assertEquals(listOf("Latest", "Unread"), (0 until listTabs.tabCount).map { listTabs.getTabAt(it)!!.text.toString() })
        assertEquals(android.view.View.VISIBLE, listTabs.visibility)
        // No count comes for bookmarks: no empty subtitle band under the title.
        assertFalse(list.findViewById<android.view.View>(R.id.subtitle).isShown)
        val content = list.findViewById<android.view.View>(android.R.id.content)
        // The pager must fill exactly the content height left under the app bar.
        assertEquals(content.height - list.findViewById<android.view.View>(R.id.app_bar).height, list.findViewById<android.view.View>(R.id.view_pager).height)
        // Without this, an unlaid-out screen would pass the check above as 0 == 0 - 0.
        assertTrue(content.height > 0)
        // Each tab's page: the texts it shows, once [shown] is among them.
        fun page(tab: Int, shown: String) = debug({ "paths=$paths texts=${texts(list)}" }) {
            // The page is found by its fragment's tab_position argument. A null at any step (no
            // fragment yet, no view, or the expected text not yet shown) keeps debug waiting.
            list.supportFragmentManager.fragments.filterIsInstance<FilteredFeedsFragment>()
                .firstOrNull { it.requireArguments().getInt("tab_position") == tab }?.view
                ?.let { view -> composeNodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } }
                ?.takeIf { shown in it }
        }
        // The Latest tab shows both bookmarked posts.
        assertTrue(page(0, "Design week").contains("Wiki tips"))
        // A click on the tab's own view switches the pager the way a user's tap does.
        listTabs.getTabAt(1)!!.view.performClick()
        // The Unread page shows only the one unread post. That post came with an empty
        // feed_item_id, so it appearing here shows it is kept by its content id.
        assertFalse(page(1, "Design week").contains("Wiki tips"))
        // Each recorded path is parsed back into a URL to read its query parameters. For example,
        // "/api/v2/profiles/u1/contents/bookmarked?program=42&filter_type=latest" becomes "42
        // latest".
        val asked = paths.filter { it.startsWith("/api/v2/profiles/u1/contents/bookmarked") }.map { path ->
            server.url(path).let { "${it.queryParameter("program")} ${it.queryParameter("filter_type")}" }
        }
        // Compared as a set, so repeated or reordered fetches still pass; the raw paths are the
        // failure message.
        assertEquals(paths.toString(), setOf("42 latest", "42 unread"), asked.toSet())
    }

    companion object {
        /**
         * Latest answer: two bookmarked posts, each with its own feed item id.
         */
        const val BOOKMARKS = """{"feed_items":[
            {"id":"c1","type":"article","attributes":{"feed_item_id":"f1","title":"Wiki tips","bookmarked":true,"published_at":"2026-12-15T10:00:00Z"}},
            {"id":"c2","type":"article","attributes":{"feed_item_id":"f2","title":"Design week","bookmarked":true,"published_at":"2026-12-14T10:00:00Z"}}]}"""
        /**
         * Unread answer: only the second post, with an empty feed_item_id and viewed false.
         */
        const val UNREAD = """{"feed_items":[
            {"id":"c2","type":"article","attributes":{"feed_item_id":"","title":"Design week","bookmarked":true,"viewed":false,"published_at":"2026-12-14T10:00:00Z"}}]}"""
    }
}
