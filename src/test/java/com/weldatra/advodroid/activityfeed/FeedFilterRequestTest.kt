package com.weldatra.advodroid.activityfeed

import android.app.Application
import com.weldatra.advodroid.DaggerWeldaTraApplication_HiltComponents_SingletonC.SingletonCImpl
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activityfeed.fragments.BaseFeedsViewModel
import com.weldatra.advodroid.api.model.FeedFilter
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.explore.ComposableMultiStateView.ViewState
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.util.network.JsonUtil
import dagger.hilt.internal.GeneratedComponentManagerHolder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * A home feed tab is a filter the program stores (StateManager's feed filters); choosing it loads
 * the feed list by the filter's type, which the feed request carries as filter_type.
 */
@RunWith(AppTestRunner::class)
class FeedFilterRequestTest {
    private val server = MockWebServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        RetrofitHelper.baseUrlOverride = server.url("/api/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
        ConnectionStateMonitor.register(app)
    }

    @After
    fun tearDown() {
        RetrofitHelper.baseUrlOverride = null
        server.shutdown()
    }

    @Test
    fun chosenFilterBecomesTheFeedRequest() {
        val filters = JsonUtil.getGson().fromJson(
            """[{"type":"all","label":"All"},{"type":"featured","label":"Featured","unviewed_count":3}]""",
            Array<FeedFilter>::class.java
        ).toList()
        StateManager.setFeedFilters(filters)
        val featured = StateManager.feedFilters[1]
        assertEquals("featured" to "Featured", featured.type to featured.label)
        assertEquals(3, featured.unviewedCount)

        server.enqueue(MockResponse().setBody("""{"feed_items":[{"id":"c7","type":"feed_item","attributes":{"feed_item_id":"f7","title":"Hi"}}]}"""))
        val component = (app as GeneratedComponentManagerHolder).componentManager().generatedComponent() as SingletonCImpl
        val viewModel = BaseFeedsViewModel(component.feedRepositoryProvider.get(), app, component.assistantRepositoryProvider.get())
        viewModel.loadFeeds(featured.type, null)

        awaitMain { viewModel.viewState.value.takeIf { it != ViewState.VIEW_STATE_LOADING } }
        assertEquals(ViewState.VIEW_STATE_CONTENT, viewModel.viewState.value)
        val request = server.takeRequest().requestUrl!!
        assertEquals("/api/feed", request.encodedPath)
        assertEquals("featured", request.queryParameter("filter_type"))
        assertEquals("true", request.queryParameter("featured"))
        assertEquals("42", request.queryParameter("program"))
        assertNull(request.queryParameter("content_channel"))
    }
}
