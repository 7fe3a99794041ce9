/*
 * Runs UpdateContentWorker twice against one mock server. The first run has both calls answered:
 * the worker posts the archive change and then PUTs the edited note. The test checks their order
 * and the note's description and colour in the PUT body. The second run meets a 403 on the state
 * change. The server's request count then shows that no PUT followed the refusal.
 */
package com.weldatra.advodroid.workers.content_submission

import androidx.work.Data
import androidx.work.ListenableWorker.Result
import com.google.gson.JsonParser
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentViewModel
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.workers.putJsonValue
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Editing an archived note (old API) first moves the post to its state (`archive`), then sends the
 * edited note; a refused state change fails the job before any edit is sent.
 */
@RunWith(AppTestRunner::class)
class UpdateContentWorkerTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        useProgramOn(server)
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    /**
     * Serialises the note under "submit_content_model", tags the job "edit-1", and runs a fresh
     * worker each time it is called.
     */
    private fun update(): Result {
        // The edit screen's model of post c9, whose note has a thumbnail too.
        val note = SubmitContentViewModel().apply {
            contentType = SubmitContentType.NOTE; title = "Hi"; description = "Edited note"; noteColor = "#ffcc00"
            contentId = "c9"; thumbnailUrl = "https://cdn.example/c9.png"; channelIds.add("7"); commentsEnabled = true
            // extraTag "archived" is what makes the worker send the archive call before the edit.
            publicVisibility = true; extraTag = "archived"
        }.buildNoteModel()
        val input = Data.Builder().apply { putJsonValue("submit_content_model", note) }.putString("worker_tag", "edit-1").build()
        return runWorker(::UpdateContentWorker, input)
    }

    @Test
    fun archivesThenSendsTheEdit() {
        // Responses are served in queue order: an empty 200 for the archive POST, then the updated
        // post for the PUT.
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setBody("""{"id":"c9","type":"note"}"""))

        assertEquals(Result.success(), update())

        assertEquals("POST /api/v2/submissions/c9/archive", server.next().line)
        val edit = server.next()
        // Only the prefix is compared because the query after width= is not fixed here; edit.line
        // is the failure message, so a mismatch shows the actual line.
        assertTrue(edit.line, edit.line.startsWith("PUT /api/v2/submissions/c9?width="))
        val body = JsonParser.parseString(edit.body.readUtf8()).asJsonObject
        assertEquals("Edited note", body["description"].asString)
        assertEquals("#ffcc00", body["color"].asString)

        // Only the 403 is queued, so the second run's archive call is refused.
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"errors":[{"code":403,"message":"no"}]}"""))
        assertEquals(Result.failure(), update())
        // The count covers both runs: archive and PUT from the first, plus the refused archive. A
        // fourth request would mean the edit was sent anyway.
        assertEquals(3, server.requestCount)
    }
}
