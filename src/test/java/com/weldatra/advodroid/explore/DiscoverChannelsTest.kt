package com.weldatra.advodroid.explore

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeScreen
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import androidx.work.WorkManager
import com.weldatra.advodroid.workers.useractions.FollowChannelWorker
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
import org.robolectric.shadows.ShadowChoreographer

/**
 * Menu → Explore: the screen the menu row opens lists the program's channels as cards (name,
 * follower count, follow button); a tap on a card's follow button queues the follow request.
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
                requests.add(request.method + " " + request.requestUrl!!.encodedPath)
                return MockResponse().setBody(when (request.requestUrl!!.encodedPath) {
                    "/api/content_channels" -> """{"data":[
                        {"id":"7","name":"News","followers_count":3},
                        {"id":"8","name":"Events","followers_count":0,"background_color":"#zz"}]}"""
                    else -> "{}"
                })
            }
        }
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")

        // The loading cards animate for ever: frames wait for the clock.
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(DiscoverActivity::class.java).also { this.screen = it }.setup().get()
        val root = screen.window.decorView
        val nodes = awaitMain { composeNodes(root).takeIf { n -> n.any { it.hasText("Events") } } }
        nodes.withText("News")
        assertEquals(true, nodes.any { it.hasText("3 followers") })
        val follow = nodes.filter { it.config.getOrNull(SemanticsProperties.TestTag) == "follow_button" }
        assertEquals(listOf("JOIN", "JOIN"), follow.map { it.config[SemanticsProperties.Text].single().text })

        // The tap flips the button at once and queues the follow request for channel 8 (the
        // worker sends PUT .../content_channels/8/follow once the network constraint holds).
        follow[1].tap()
        assertEquals(listOf("JOIN", null), composeNodes(root).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "follow_button" }
            .map { it.config.getOrNull(SemanticsProperties.Text)?.single()?.text })
        val work = WorkManager.getInstance(screen).getWorkInfosForUniqueWork("8").get().single()
        assertEquals(true, work.tags.contains(FollowChannelWorker::class.java.name))
    }

    private fun androidx.compose.ui.semantics.SemanticsNode.hasText(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
}
