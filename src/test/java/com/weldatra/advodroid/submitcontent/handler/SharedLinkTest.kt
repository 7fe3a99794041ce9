/*
 * Drives the submit screen from a text share intent against a local server that answers each
 * request by its path, then checks the preview request's body and the post model built from its
 * answer. setUp points the app at the server and stores the program and session before the
 * activity is built. tearDown puts the app's own base URL back, shuts the server and clears the
 * stored sign-in.
 */
package com.weldatra.advodroid.submitcontent.handler

import com.weldatra.advodroid.api.base.ServiceInfoManager
import android.content.Intent
import com.google.gson.JsonParser
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.StateManager
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Text shared in from another app opens the submit screen as a link post: the link is cut out of
 * the text, the server is asked for its preview, and the preview fills the post.
 */
@RunWith(AppTestRunner::class)
class SharedLinkTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // The preview for link_previews; "{}" for the screen's other calls (channels).
        server.dispatcher = object : Dispatcher() {
            // A dispatcher, not queued answers: the screen makes other calls in an order and
            // number the test doesn't fix, so every path but the preview's gets "{}".
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path == "/api/v2/link_previews") PREVIEW else "{}")
        }
        server.start()
        // Set before the activity is built, so the app's first calls already go to this server.
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun sharedTextBecomesPreviewedLinkPost() {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "Read this: https://news.example/a")
        // setup() runs create, start and resume, so the handler reads the shared text here.
        val activity = Robolectric.buildActivity(SubmitContentActivity::class.java, share).setup().get()
        val handler = activity.submissionHandler as LinkSubmissionHandler

        // takeRequest gives requests in arrival order and null after 10 s without one; null ends
        // the sequence, so first throws if the preview request never comes.
        val request = generateSequence { server.takeRequest(10, TimeUnit.SECONDS) }
            .first { it.path == "/api/v2/link_previews" }
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("https://news.example/a", body["url"].asString)
        assertEquals("42", body["program"].asString)
        // The answer arrives on another thread, so the main looper runs until the title is set; an
        // empty title counts as not filled yet.
        assertEquals("Big news", awaitMain { handler.contentModel.title?.takeIf { it.isNotEmpty() } })
        assertEquals("https://news.example/a", handler.contentModel.linkUri.toString())
    }

    private companion object {
        const val PREVIEW = """{"url":"https://news.example/a","title":"Big news","description":"All of it"}"""
    }
}
