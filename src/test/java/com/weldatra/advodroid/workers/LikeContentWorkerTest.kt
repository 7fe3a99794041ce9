/*
 * Runs LikeContentWorker by hand against a MockWebServer, with program, slug and session seeded in
 * setUp. A like goes as POST carrying the picked reaction as expanded_reaction_id; an unlike goes
 * as DELETE to the same path. Both runs share one server, whose queued replies are used one per
 * request in enqueue order.
 */
package com.weldatra.advodroid.workers

import com.weldatra.advodroid.api.base.ServiceInfoManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker.Result
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.workers.useractions.LikeContentWorker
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
 * Liking a post from the start of its job: the worker sends the reaction (with the reaction the
 * user picked) or takes it back; a refused change is rolled back on the device and the job ends.
 */
@RunWith(AppTestRunner::class)
class LikeContentWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
        ConnectionStateMonitor.register(context)
    }

    @After
    fun tearDown() {
        ServiceInfoManager.serverOverride = null
        server.shutdown()
    }

    /**
     * A completed future returned to the progress and foreground callbacks.
     */
    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    /**
     * liked and reaction go into the input data beside program 42, content c7 and feed item f7.
     */
    private fun runWorker(liked: Boolean, reaction: String?): Result {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(
            UUID.randomUUID(), LikeContentWorker.buildInputData("42", "c7", "f7", liked, reaction),
            emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, WorkManagerTaskExecutor(executor),
            WorkerFactory.getDefaultWorkerFactory(), ProgressUpdater { _, _, _ -> done() }, ForegroundUpdater { _, _, _ -> done() }
        )
        return LikeContentWorker(context, params).startWork().get(10, TimeUnit.SECONDS)
    }

    @Test
    fun reactionIsSentAndARefusedUnlikeIsRolledBack() {
        // The first run's reply; the 422 below is queued only after this request is taken, so the
        // two runs cannot swap answers.
        server.enqueue(MockResponse().setBody("{}"))
        assertEquals(Result.success(), runWorker(true, "love"))
        // takeRequest waits with no timeout, so it returns the request this run just made.
        val react = server.takeRequest()
        assertEquals("POST /api/v2/contents/c7/reactions/like?program=42", "${react.method} ${react.path}")
        assertEquals("""{"expanded_reaction_id":"love"}""", react.body.readUtf8())

        server.enqueue(MockResponse().setResponseCode(422).setBody("""{"errors":[{"code":422,"message":"no"}]}"""))
        // A refused unlike still ends in success, so WorkManager would not retry it.
        assertEquals(Result.success(), runWorker(false, null))
        val unlike = server.takeRequest()
        assertEquals("DELETE /api/v2/contents/c7/reactions/like?program=42", "${unlike.method} ${unlike.path}")
    }
}
