package com.weldatra.advodroid.contentlists

import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.texts
import com.weldatra.advodroid.testing.openMenuRow
import java.util.Collections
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
import org.robolectric.Shadows.shadowOf

/**
 * Menu → Bookmarks: the list asks the server for the member's bookmarked posts and shows them.
 */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
class BookmarksListTest {
    private val server = MockWebServer()
    private val paths = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun menuRowListsTheBookmarkedPosts() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths.add(request.path!!)
                return if (request.path!!.startsWith("/api/v2/profiles/u1/contents/bookmarked")) MockResponse().setBody(BOOKMARKS)
                else MockResponse().setBody("{}")
            }
        }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        signIn()
        val main = openMenuRow(R.string.bookmarks)

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ContentListActivity::class.java.name, opened.component!!.className)
        val list = Robolectric.buildActivity(ContentListActivity::class.java, opened).setup().get()
        val listTabs = list.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Latest", "Unread"), (0 until listTabs.tabCount).map { listTabs.getTabAt(it)!!.text.toString() })
        debug({ "paths=$paths texts=${texts(list)}" }) { texts(list).takeIf { it.containsAll(listOf("Wiki tips", "Design week")) } }
        assertTrue(paths.toString(), paths.any { it == "/api/v2/profiles/u1/contents/bookmarked?program=42" })
    }

    companion object {
        const val BOOKMARKS = """{"feed_items":[
            {"id":"c1","type":"article","attributes":{"feed_item_id":"f1","title":"Wiki tips","bookmarked":true,"published_at":"2026-12-15T10:00:00Z"}},
            {"id":"c2","type":"article","attributes":{"feed_item_id":"f2","title":"Design week","bookmarked":true,"published_at":"2026-12-14T10:00:00Z"}}]}"""
    }
}
