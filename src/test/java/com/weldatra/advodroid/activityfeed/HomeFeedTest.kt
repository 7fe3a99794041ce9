package com.weldatra.advodroid.activityfeed

import com.weldatra.advodroid.api.base.ServiceInfoManager
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activityfeed.fragments.BaseFeedsViewModel
import com.weldatra.advodroid.api.model.FeedFilter
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.explore.ComposableMultiStateView.ViewState
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.present
import com.weldatra.advodroid.util.network.JsonUtil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * The home feed: a tab is a stored feed filter; its list fetches the feed by the filter's type,
 * lists the stored items a page at a time, and a like moves the stored post's count.
 */
@RunWith(AppTestRunner::class)
class HomeFeedTest {
    private val server = MockWebServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
        ConnectionStateMonitor.register(app)
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun fetchedFeedIsListedAndALikeMovesItsCount() {
        StateManager.setFeedFilters(JsonUtil.getGson().fromJson(
            """[{"type":"all","label":"All"},{"type":"featured","label":"Featured","unviewed_count":3}]""",
            Array<FeedFilter>::class.java).toList())
        val featured = StateManager.feedFilters[1]
        assertEquals(listOf("featured", "Featured", 3), listOf(featured.type, featured.label, featured.unviewedCount))

        server.enqueue(MockResponse().setBody("""{"feed_items":[
            {"id":"c7","attributes":{"feed_item_id":"f7","title":"Hi","published_at":"2026-12-15","reaction_counts":{"likes":4}}},
            {"id":"c6","attributes":{"feed_item_id":"f6","title":"Older","published_at":"2026-12-14"}}]}"""))
        val c = appComponent()
        val viewModel = BaseFeedsViewModel(c.feedRepositoryProvider.get(), app, c.assistantRepositoryProvider.get())
        val feeds = viewModel.loadFeeds(featured.type, null)
        assertEquals(ViewState.VIEW_STATE_CONTENT, awaitMain { viewModel.viewState.value.takeIf { it != ViewState.VIEW_STATE_LOADING } })
        val list = viewModel.viewModelScope.present(feeds)
        val shown = awaitMain { list.snapshot().items.takeIf { it.size == 2 } }
        assertEquals(listOf("Hi", "Older"), shown.map { it.title })
        val request = server.takeRequest().requestUrl!!
        assertEquals(listOf("/api/v2/feed", "featured", "true", "42", null), listOf(request.encodedPath)
            + listOf("filter_type", "featured", "program", "content_channel").map { request.queryParameter(it) })

        // The like button's store update; the list reloads the stored post.
        c.feedRepositoryProvider.get().likeFeed("f7", true, null).blockingAwait()
        list.refresh()
        val liked = awaitMain { list.snapshot().items.firstOrNull { it.reactionCounts?.likes == 5 } }
        assertEquals("f7" to true, liked.feedItemId to liked.attributes.isLiked)
    }
}
