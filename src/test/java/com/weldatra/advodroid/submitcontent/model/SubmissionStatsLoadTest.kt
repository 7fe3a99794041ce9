/*
 * Builds the submissions view model from the app's Hilt component, against a local server holding
 * one queued stats answer, and checks the request, the parsed counts and the derived texts. A
 * main-dispatcher scope keeps a collector on uiState, as a screen would. tearDown cancels that
 * scope before closing the server and clearing the stored state.
 */
package com.weldatra.advodroid.submitcontent.model

import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.explore.ComposableMultiStateView.ViewState
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The submissions screen loads the member's stats for the program: their counts by state fill the
 * screen (content state) and the program's first entry gives the colleagues' posts line.
 */
@RunWith(AppTestRunner::class)
class SubmissionStatsLoadTest {
    private val server = MockWebServer()
    /**
     * Stands in for the screen's lifetime; cancelled in tearDown so its collector doesn't run into
     * the next test.
     */
    private val screen = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        StateManager.setProfileId("p1")
    }

    @After
    fun tearDown() {
        screen.cancel()
        server.closeSignedIn()
    }

    @Test
    fun statsFillTheScreen() {
        // Only one answer is queued, so a second request would wait with no reply.
        server.enqueue(MockResponse().setBody("""{"user":[{"state":"published","count":3,"description":"Published"}],
            "program":[{"state":"published","count":12,"description":"posts"}]}"""))
        val viewModel = SubmissionContainerViewModel(appComponent().retrofitHelperProvider.get())
        screen.launch { viewModel.uiState.collect {} }

        var updated = false
        // The error callback rethrows, so a failed load fails the test instead of passing
        // unnoticed; the other callback marks the update done.
        viewModel.updateStatsInfo({ throw it }) { updated = true }
        // Both must hold: the callback ran and the view state is content, not loading or error.
        val state = awaitMain { viewModel.uiState.value.takeIf { updated && it.viewState == ViewState.VIEW_STATE_CONTENT } }

        assertEquals("GET /api/v2/profiles/p1/submission_stats?program=42", server.takeRequest().let { "${it.method} ${it.path}" })
        assertEquals(3, state.submissionStats!!.user!![0].count)
        // Built from the program's first entry: count 12 and description "posts" joined by a
        // space.
        assertEquals("12 posts", state.colleaguesPostsCount)
        // The single user entry gives the single item, with its description "Published".
        assertEquals(listOf("Published"), viewModel.uploadingItems.map { it.description })
    }
}
