package com.weldatra.advodroid.explore

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeScreen
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Menu → Explore: the screen the menu row opens lists the program's channels as cards (name,
 * follower count, follow button); a tap on a card's follow button sends the follow.
 */
@RunWith(AppTestRunner::class)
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
                        {"id":"7","name":"News","followers_count":3},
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

        // The tap follows channel 8: its card counts the member, and the follow is sent.
        follow[1].tap()
        awaitMain { composeNodes(root).takeIf { n -> n.any { it.hasText("1 follower") } } }
        assertEquals("PUT /api/v2/programs/42/content_channels/8/follow",
            awaitMain { synchronized(requests) { requests.firstOrNull { it.startsWith("PUT ") } } })
    }

    private fun androidx.compose.ui.semantics.SemanticsNode.hasText(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
}
