/*
 * Runs ContentViewedWorker directly, outside WorkManager, against a JDK HttpServer on a loopback
 * port that records each request line. setUp points the API at that server and seeds program, slug
 * and session; tearDown undoes the override and the signed-in state so later tests start without
 * them. The status field picks the reply, and the test asserts the worker's Result and, for the
 * accepted case, the exact request it sent.
 */
package com.weldatra.advodroid.workers

import com.weldatra.advodroid.api.base.ServiceInfoManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.sun.net.httpserver.HttpServer
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.workers.useractions.ContentViewedWorker
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.clearSignedInState

/**
 * The view of a card is sent as a "view" reaction of the program; the server's answer decides
 * the job's result. The server is a loopback HTTP server that records each request.
 */
@RunWith(AppTestRunner::class)
class ContentViewedWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A blocking queue, because the handler runs on the server's thread while the test polls it
     * with a timeout.
     */
    private val requests = LinkedBlockingQueue<String>()
    private var status = 200
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // Port 0 takes any free port and backlog 0 the system default; the real port is read back
        // below.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            requests.add("${exchange.requestMethod} ${exchange.requestURI}")
            val body = if (status == 200) "{}" else """{"errors":[{"code":$status,"message":"gone"}]}"""
            // body.length counts characters, which equals bytes here because both bodies are
            // ASCII.
            exchange.sendResponseHeaders(status, body.length.toLong())
            // Closing the response stream completes the exchange.
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        ServiceInfoManager.serverOverride = "http://localhost:${server.address.port}"
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
        ConnectionStateMonitor.register(context)
    }

    @After
    fun tearDown() {
        server.stop(0)
        ServiceInfoManager.serverOverride = null
        clearSignedInState()
    }

    /**
     * An already completed future, so the progress and foreground callbacks return without doing
     * anything.
     */
    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    private fun runWorker(): Result {
        val executor = Executors.newSingleThreadExecutor()
        // Built by hand for a first attempt (run attempt count 0), with input for program 42 and
        // content c7.
        val params = WorkerParameters(
            UUID.randomUUID(),
            ContentViewedWorker.buildInputData("42", "c7", null, "home", null, null),
            emptyList(),
            WorkerParameters.RuntimeExtras(),
            0,
            0,
            executor,
            WorkManagerTaskExecutor(executor),
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> done() },
            ForegroundUpdater { _, _, _ -> done() }
        )
        // The 10-second bound makes a stalled worker fail the test instead of hanging it.
        return ContentViewedWorker(context, params).startWork().get(10, TimeUnit.SECONDS)
    }

    @Test
    fun acceptedViewSucceeds() {
        assertEquals(Result.success(), runWorker())
        assertEquals("POST /api/v2/contents/c7/reactions/view?program=42", requests.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun refusedViewFails() {
        status = 422
        assertEquals(Result.failure(), runWorker())
    }
}
