package com.weldatra.advodroid.activityfeed

import com.weldatra.advodroid.R
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * The Home tab: its tabs are the filters the program's default channel carries; each tab's list
 * fetches the feed by the filter's type and lists the stored items; a failed fetch shows the error.
 */
@RunWith(AppTestRunner::class)
class HomeFeedTest {
    private val home = HomeTab { request ->
        if (request.requestUrl!!.encodedPath != "/api/v2/feed") null
        else when (request.requestUrl!!.queryParameter("filter_type")) {
            "all" -> MockResponse().setBody("""{"feed_items":[
                {"id":"c7","type":"feed_item","attributes":{"feed_item_id":"f7","content_type":"note","title":"Hi","published_at":"2026-12-15"}},
                {"id":"c6","type":"feed_item","attributes":{"feed_item_id":"f6","content_type":"note","title":"Older","published_at":"2026-12-14"}}]}""")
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
        awaitMain { home.texts(all).takeIf { "Hi" in it && "Older" in it } }
        val request = home.requests.first { it.requestUrl!!.queryParameter("filter_type") == "all" }.requestUrl!!
        assertEquals(listOf("42", null), listOf(request.queryParameter("program"), request.queryParameter("content_channel")))

        // The featured tab's fetch fails: its list shows the error.
        val error = RuntimeEnvironment.getApplication().getString(R.string.login_error_screen)
        awaitMain { home.texts(home.list(feeds, 1)).takeIf { error in it } }
    }
}
