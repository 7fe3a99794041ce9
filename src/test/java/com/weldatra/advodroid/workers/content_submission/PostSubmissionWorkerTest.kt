/*
 * Runs PostSubmissionWorker on a note against a MockWebServer. The worker takes its dependencies
 * from the application's injection component, and its request goes to the current program's
 * server_base_url, set on the injected cache manager before startWork. The recorded request is
 * checked for path and JSON fields; a 422 with an errors body ends the job in failure.
 */
package com.weldatra.advodroid.workers.content_submission

import com.weldatra.advodroid.api.base.ServiceInfoManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import com.weldatra.advodroid.testing.AppTestRunner
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A note post is sent as JSON to the current program's contents URL (v2 `submissions/` for a
 * member); a 2xx answer ends the job in success, an API error in failure (no retry).
 */
@RunWith(AppTestRunner::class)
class PostSubmissionWorkerTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // The API base also points at the mock server, with a trailing slash from url("/").
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
    }

    @After
    fun tearDown() {
        ServiceInfoManager.serverOverride = null
        server.shutdown()
    }

    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    private fun runNoteWorker(): Result {
        // The colour text given here is what the request body must carry as color.
        val note = SubmitContentModel(listOf("7"), SubmitContentType.NOTE, "Hello", "A note",
            "#ffcc00", null, true, false, true, "draft")
        val run = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), PostSubmissionWorker.createInputData("note-1", note),
            emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, run, WorkManagerTaskExecutor(run),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> done() }, { _, _, _ -> done() })
        val worker = PostSubmissionWorker(ApplicationProvider.getApplicationContext(), params)
        // The contents URL is built from the current program's server.
        WeldaTraApplication.getInjectionComponent()!!.injectPostSubmissionWorker(worker)
        val program = Gson().fromJson("""{"id":"42","slug":"acme","server_base_url":"${server.url("/")}"}""", Program::class.java)
        worker.mCacheManager.programDataCacheManager.setCurrentProgram(program)
        return worker.startWork().get(10, TimeUnit.SECONDS)
    }

    @Test
    fun acceptedNoteSucceedsWithItsJson() {
        // 201 is inside 2xx, so the job succeeds.
        server.enqueue(MockResponse().setResponseCode(201).setBody("""{"id":"c1"}"""))

        assertEquals(Result.success(), runNoteWorker())

        // takeRequest returns null after 5 seconds with no request, and the !! then fails the
        // test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST /api/v2/submissions/", "${request.method} ${request.path}")
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("note", body["content_type"].asString)
        assertEquals("#ffcc00", body["color"].asString)
        // Program id 42 comes from setUp and from the program set in runNoteWorker.
        assertEquals("42", body["program"].asString)
    }

    @Test
    fun refusedNoteFails() {
        server.enqueue(MockResponse().setResponseCode(422).setBody("""{"errors":[{"code":422,"message":"bad"}]}"""))

        // An API error gives failure, not Result.retry(), so the job is not run again.
        assertEquals(Result.failure(), runNoteWorker())
    }
}
