package com.weldatra.advodroid.channeldetails

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.tapOnScreen
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.textViews
import com.weldatra.advodroid.testing.texts
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

/**
 * A channel without a cover image opens on its tabs (an unknown tab type left out): the About tab
 * shows the server's about text, the Members tab the channel's member count and its members; a
 * channel without tabs shows its feed. The shown pager or feed takes the screen's free height.
 */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
class ChannelPageTest {
    private val server = MockWebServer()
    private val paths = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() = server.closeSignedIn()

    /** Opens channel 7 as the server gives it ([channel]), its feed holding one post. */
    private fun open(channel: String): ChannelFeedActivity {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                paths.add(path)
                return MockResponse().setBody(when {
                    path.contains("/content_channels/7/mobile_about_page") -> ABOUT
                    path.contains("/content_channels/7/members") -> MEMBERS
                    path.contains("content_channels?") -> channel
                    path.startsWith("/api/v2/feed?") && !path.contains("older_than_id") -> FEED
                    else -> "{}"
                })
            }
        }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        signIn()
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(ChannelFeedActivity::class.java,
            ChannelFeedActivity.createIntent(app, "7", StateManager.getProfileId())).setup().get()
    }

    /** The view once laid out, when it takes the screen's free height: from under [above] to the bottom. */
    private fun fillsBelow(above: View, view: View) =
        view.takeIf { it.isShown && it.height > 0 && it.top == above.bottom && it.bottom == (it.parent as View).height }

    @Test
    fun aboutTextAndMembersShow() {
        val page = open(CHANNEL)
        val pager = page.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(2, debug({ "paths=$paths finishing=${page.isFinishing}" }) { pager.adapter?.count })
        // The tabbed channel shows its tab bar, and its pager takes the free height.
        val tabs = page.findViewById<View>(R.id.tab_layout)
        debug({ "tabs=${tabs.top}..${tabs.bottom} pager=${pager.top}..${pager.bottom}" }) { fillsBelow(tabs, pager)?.takeIf { tabs.isShown && tabs.height > 0 } }

        assertEquals("All about design", debug({ "paths=$paths views=${textViews(page.window.decorView)} texts=${texts(page)}" }) {
            textViews(page.window.decorView).firstOrNull { it.trim() == "All about design" }?.trim() })
        // The members tab gives the server's member count and lists the members.
        pager.currentItem = 1
        debug({ "paths=$paths texts=${texts(page)}" }) {
            texts(page).takeIf { it.containsAll(listOf("2 members", "Ann Lee", "Bo Park")) } }
        assertEquals(true, paths.any { it.startsWith("/api/v2/programs/42/content_channels/7/members?offset=0") })
    }

    @Test
    fun untabbedChannelsFeedTakesTheFreeHeight() {
        val page = open(CHANNEL.replace("\"landing_page_tabs\"", "\"no_tabs\""))
        val feed = page.findViewById<View>(R.id.content)
        debug({ "paths=$paths feed=${feed.top}..${feed.bottom} texts=${texts(page)}" }) {
            fillsBelow(page.findViewById(R.id.motion_layout), feed)?.takeIf { "Kickoff" in texts(page) } }
        assertEquals(listOf(false, false), listOf(R.id.tab_layout, R.id.view_pager).map { page.findViewById<View>(it).isShown })

        // The header's follow button says Join with its icon, the share button shows its picture, both laid out;
        // a finger on Join follows the channel: the button says Joined, and the follow reaches the server.
        val header = page.findViewById<android.view.ViewGroup>(R.id.channel_header).let { h -> (0 until h.childCount).map(h::getChildAt) }
        val (follow, share) = header.filterIsInstance<android.widget.Button>().single() to header.filterIsInstance<android.widget.ImageButton>().single()
        follow.onScreen()
        assertEquals("Join" to true, follow.text.toString() to (follow.compoundDrawables[0] != null))
        assertEquals(true, share.onScreen().height() > 0 && share.drawable != null)
        follow.tapOnScreen()
        debug({ "paths=$paths label=${follow.text}" }) { paths.firstOrNull { it == "/api/v2/programs/42/content_channels/7/follow" } }
        assertEquals("Joined", follow.text.toString())
    }

    private companion object {
        const val CHANNEL = """{"data":[{"id":"7","name":"Design","use_cover_image":false,"landing_page_tabs":[
            {"type":"about","title":"About"},{"type":"events","title":"Events"},{"type":"members","title":"Members"}]}]}"""
        const val ABOUT = """{"data":{"id":"a7","type":"about_page","attributes":{"topic_name":"Design",
            "preview_content":"<p>All about design</p>","topic_statistics":{"follower_count":2}}}}"""
        const val FEED = """{"feed_items":[{"id":"c1","type":"feed_item","attributes":{"feed_item_id":"f1","content_type":"note","title":"Kickoff"}}]}"""
        const val MEMBERS = """{"data":[{"id":"u7","name":"Ann Lee","job_title":"Designer"},{"id":"u8","name":"Bo Park"}],
            "meta":{"total":2}}"""
    }
}
