package com.weldatra.advodroid.activityfeed

import androidx.compose.ui.semantics.SemanticsActions
import com.weldatra.advodroid.R
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.composeNodes
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * The Home tab: its tabs are the filters the program's default channel carries; each tab's list
 * fetches the feed by the filter's type and lists the stored items, page after page as the member
 * scrolls to its end (older than the last item, until a page comes back empty); a failed fetch
 * shows the error.
 */
@RunWith(AppTestRunner::class)
class HomeFeedTest {
    private fun note(i: Int, title: String, date: String) =
        """{"id":"c$i","type":"feed_item","attributes":{"feed_item_id":"f$i","content_type":"note","title":"$title","published_at":"$date"}}"""

    private val home = HomeTab { request ->
        if (request.requestUrl!!.encodedPath != "/api/v2/feed") null
        else when (request.requestUrl!!.queryParameter("filter_type")) {
            "all" -> when (request.requestUrl!!.queryParameter("older_than_id")) {
                null -> feedPage(*Array(20) { note(it + 1, "Post ${it + 1}", "2026-12-15T10:${59 - it}:00Z") })
                "c20" -> feedPage(note(21, "Hi", "2026-12-14"), note(22, "Older", "2026-12-13"))
                else -> feedPage()
            }
            else -> MockResponse().setResponseCode(500).setBody("""{"errors":["down"]}""")
        }
    }

    @Before
    fun setUp() = home.start()

    @After
    fun tearDown() = home.close()

    @Test
    fun defaultChannelsFiltersAreTheTabsAndEachListsItsFeed() {
        val feeds = home.open()
        val tabs = feeds.viewModel.tabLayout
        assertEquals(listOf("All", "Featured"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val all = home.list(feeds, 0)
        awaitMain { home.texts(all).takeIf { "Post 1" in it } }
        val request = home.requests.first { it.requestUrl!!.queryParameter("filter_type") == "all" }.requestUrl!!
        assertEquals(listOf("42", null, "20"), listOf("program", "content_channel", "page_size").map { request.queryParameter(it) })

        // Scrolled to its end, the list shows the next page, asked older than the last item; the
        // empty page after it ends the list.
        fun scrollTo(index: Int) = composeNodes(all).first { it.config.contains(SemanticsActions.ScrollToIndex) }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        fun olderThan() = home.requests.mapNotNull { it.requestUrl!!.queryParameter("older_than_id") }
        scrollTo(19)
        awaitMain { home.texts(all).takeIf { "Post 20" in it } }
        awaitMain { olderThan().takeIf { it.size == 2 } }
        scrollTo(21)
        awaitMain { home.texts(all).takeIf { "Hi" in it && "Older" in it } }
        assertEquals(listOf("c20", "c22"), olderThan())

        // The featured tab's fetch fails: its list shows the error.
        val error = RuntimeEnvironment.getApplication().getString(R.string.login_error_screen)
        awaitMain { home.texts(home.list(feeds, 1)).takeIf { error in it } }
    }
}
