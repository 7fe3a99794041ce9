package com.weldatra.advodroid.activityfeed

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import com.weldatra.advodroid.R
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.withText
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import okio.Buffer
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Home tab: its tabs are the filters the program's default channel carries; each tab's list
 * fetches the feed by the filter's type and lists the stored items, page after page as the member
 * scrolls to its end (older than the last item, until a page comes back empty), a failed one asked
 * again on a pull to refresh; a failed fetch shows the error.
 */
@RunWith(AppTestRunner::class)
class HomeFeedTest {
    private fun note(i: Int, title: String, date: String) =
        """{"id":"c$i","type":"feed_item","attributes":{"feed_item_id":"f$i","content_type":"note","title":"$title","published_at":"$date"}}"""

    private val pageFailed = AtomicBoolean()

    /** The "All" tab's first page, as the server gives it; a test may give its own. */
    @Volatile private var firstPage = Array(20) { note(it + 1, "Post ${it + 1}", "2026-12-15T10:${59 - it}:00Z") }

    /** A picture, as the server serves an avatar. */
    private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    private val home = HomeTab { request ->
        if (request.requestUrl!!.encodedPath.startsWith("/avatars/"))
            MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
        else if (request.requestUrl!!.encodedPath != "/api/v2/feed") null
        else when (request.requestUrl!!.queryParameter("filter_type")) {
            "all" -> when (request.requestUrl!!.queryParameter("older_than_id")) {
                null -> feedPage(*firstPage)
                // The first time, the server fails the next page.
                "c20" -> if (pageFailed.getAndSet(true)) feedPage(note(21, "Hi", "2026-12-14"), note(22, "Older", "2026-12-13"))
                    else MockResponse().setResponseCode(500).setBody("""{"errors":["busy"]}""")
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
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun defaultChannelsFiltersAreTheTabsAndEachListsItsFeed() {
        val feeds = home.open()
        val tabs = feeds.viewModel.tabLayout
        assertEquals(listOf("All", "Featured"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val all = home.list(feeds, 0)
        awaitMain { home.texts(all).takeIf { "Post 1" in it } }
        val request = home.requests.first { it.requestUrl!!.queryParameter("filter_type") == "all" }.requestUrl!!
        assertEquals(listOf("42", null, "20"), listOf("program", "content_channel", "page_size").map { request.queryParameter(it) })

        // The next page, asked older than the last item, fails: a pull to refresh asks the first
        // page and that page again. Scrolled to its end, the list shows it; the empty page after it
        // ends the list.
        fun scrollTo(index: Int) = composeNodes(all).first { it.config.contains(SemanticsActions.ScrollToIndex) }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        fun olderThan() = home.requests.mapNotNull { it.requestUrl!!.queryParameter("older_than_id") }
        fun firstPages() = home.requests.count { it.requestUrl!!.queryParameter("filter_type") == "all" && it.requestUrl!!.queryParameter("older_than_id") == null }
        awaitMain { olderThan().takeIf { it == listOf("c20") } }
        // The failed answer reaches the list a moment after the server sent it.
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(20) }
        pullDown(all)
        // The list may ask the failed page once more while page 1 comes in (seen under load).
        debug({ "next pages asked: ${olderThan()}, first pages: ${firstPages()}" }) { olderThan().takeIf { it.count { id -> id == "c20" } >= 2 } }
        scrollTo(19)
        awaitMain { home.texts(all).takeIf { "Post 20" in it } }
        scrollTo(21)
        awaitMain { home.texts(all).takeIf { "Hi" in it && "Older" in it } }
        debug({ "next pages asked: ${olderThan()}" }) { olderThan().takeIf { it.last() == "c22" } }
        assertEquals(listOf("c20", "c22") to 2, olderThan().distinct() to firstPages())

        // The featured tab's fetch fails: its list shows the error.
        val error = RuntimeEnvironment.getApplication().getString(R.string.login_error_screen)
        awaitMain { home.texts(home.list(feeds, 1)).takeIf { error in it } }
    }

    /**
     * A feed item grouping people lists each person in a row: their avatar (the picture at the
     * address the server gave) beside their name.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun groupedPeopleShowEachPersonsAvatar() {
        fun person(id: String, name: String) =
            """{"id":"$id","name":"$name","job_description":"Engineer","avatar":{"url":"http://127.0.0.1:${home.server.port}/avatars/$id.png"}}"""
        firstPage = arrayOf("""{"id":"g1","type":"group_people","attributes":{"feed_item_id":"fg1","people":[${person("u2", "Ada Lovelace")},${person("u3", "Grace Hopper")}]}}""")
        val all = home.list(home.open(), 0)
        awaitMain { home.texts(all).takeIf { "Grace Hopper" in it } }

        // Each person's row shows their avatar (32 dp) before the name: the name starts past the
        // row's padding (16 dp), the avatar and the gap after it (20 dp).
        val px = RuntimeEnvironment.getApplication().resources.displayMetrics.density
        for (name in listOf("Ada Lovelace", "Grace Hopper")) {
            val nodes = composeNodes(all, merged = false)
            val text = nodes.withText(name)
            val row = nodes.first { it.config.contains(SemanticsActions.OnClick) && text.id in it.children.map { c -> c.id } }
            assertTrue("$name: ${text.boundsInWindow} in ${row.boundsInWindow}", text.boundsInWindow.width > 0 && text.boundsInWindow.height > 0)
            assertEquals(name, (16 + 32 + 20) * px, text.boundsInWindow.left - row.boundsInWindow.left, 1f)
        }
        // Each avatar's picture was asked from the address the server gave.
        debug({ "requests: ${home.requests.map { it.requestLine }}" }) {
            home.requests.map { it.requestUrl!!.encodedPath }.filter { it.startsWith("/avatars/") }.toSet()
                .takeIf { it == setOf("/avatars/u2.png", "/avatars/u3.png") }
        }
    }
}
