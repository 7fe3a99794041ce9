package com.weldatra.advodroid.explore

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeScreen
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tapOnScreen
import com.weldatra.advodroid.testing.withText
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.openMenuRow
import com.weldatra.advodroid.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
import org.robolectric.annotation.Config

/**
 * Menu → Explore: the screen the menu row opens lists the program's channels as cards (cover, name,
 * follower count, follow button), each at a size within its card; a finger on a card's follow
 * button sends the follow.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class DiscoverChannelsTest {
    private val server = MockWebServer()
    private val requests = Collections.synchronizedList(mutableListOf<String>())

    private var screen: org.robolectric.android.controller.ActivityController<DiscoverActivity>? = null

    @After
    fun tearDown() {
        screen?.closeScreen()
        server.closeSignedIn()
    }

    @Test
    fun channelCardsShowAndFollowIsSent() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request.method + " " + request.path)
                // The admin service moves to mobile/v1/ once the app is set up for the program.
                return MockResponse().setBody(when (request.requestUrl!!.encodedPath.removePrefix("/api/mobile/v1")) {
                    "/content_channels" -> """{"data":[
                        {"id":"7","name":"News","followers_count":3,"cropped_background_image_url":"${server.url("/covers/7.png")}"},
                        {"id":"8","name":"Events","followers_count":0,"background_color":"#zz"}]}"""
                    else -> "{}"
                })
            }
        }
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        signIn()

        // The loading cards animate for ever: frames wait for the clock.
        val main = openMenuRow(R.string.explore)
        val app = RuntimeEnvironment.getApplication()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == DiscoverActivity::class.java.name }
        val screen = Robolectric.buildActivity(DiscoverActivity::class.java, opened).also { this.screen = it }.setup().get()
        val root = screen.window.decorView
        val nodes = awaitMain { composeNodes(root).takeIf { n -> n.any { it.hasText("Events") } } }
        nodes.withText("News")
        assertEquals(true, nodes.any { it.hasText("3 followers") })
        val follow = nodes.filter { it.config.getOrNull(SemanticsProperties.TestTag) == "follow_button" }
        assertEquals(listOf("JOIN", "JOIN"), follow.map { it.config[SemanticsProperties.Text].single().text })

        // Each card's name, count and button have a size inside the card (a clickable node of
        // their own), and the cover is asked for once it has a size to load at.
        val cards = listOf("News", "Events").map { name -> nodes.first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.hasText(name) }.boundsInRoot }
        val parts = composeNodes(root, merged = false)
        for ((part, card) in listOf("News" to 0, "3 followers" to 0, "Events" to 1)) {
            val at = parts.first { it.hasText(part) }.boundsInRoot
            assertTrue("$part at $at in ${cards[card]}", at.width > 0 && at.height > 0 && cards[card].contains(at.center))
        }
        for (card in 0..1) follow[card].boundsInRoot.let { assertTrue("JOIN at $it in ${cards[card]}", it.width > 0 && it.height > 0 && cards[card].contains(it.center)) }
        awaitMain(5_000) { synchronized(requests) { requests.firstOrNull { it == "GET /covers/7.png" } } }

        // A finger on channel 8's button follows it: its card counts the member, and the follow is sent.
        root.tapOnScreen(follow[1])
        awaitMain { composeNodes(root).takeIf { n -> n.any { it.hasText("1 follower") } } }
        assertEquals("PUT /api/v2/programs/42/content_channels/8/follow",
            awaitMain { synchronized(requests) { requests.firstOrNull { it.startsWith("PUT ") } } })
    }

    private fun androidx.compose.ui.semantics.SemanticsNode.hasText(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
}
