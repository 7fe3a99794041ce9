/*
 * Helpers shared by the submission worker tests. useProgramOn points the app's API base and its
 * current program at a MockWebServer, and the tests call it in setup before any worker runs.
 * runWorker builds WorkerParameters by hand and blocks until the worker's future completes. next
 * and line then read the recorded requests back in the order they arrived, so a test can check
 * both what was sent and in what order.
 */
package com.weldatra.advodroid.workers.content_submission

import com.weldatra.advodroid.api.base.ServiceInfoManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.Gson
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.appComponent
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Program 42 on [server]: its v2 API for relative calls, its server for the built content URLs;
 * [more] adds fields to the program's JSON.
 */
internal fun useProgramOn(server: MockWebServer, more: String = "") {
    // server.url("/") ends with a slash, so relative API paths such as "api/v2/..." resolve under
    // the mock server's root.
    ServiceInfoManager.serverOverride = server.url("/").toString()
    AppStateManager.setProgramId("42")
    // [more] is inserted right after the server_base_url value, inside the braces, so it must
    // begin with a comma, as in ",\"video_compression_threshold_in_bytes\":1000000".
    val program = Gson().fromJson("""{"id":"42","slug":"acme","server_base_url":"${server.url("/")}"$more}""", Program::class.java)
    appComponent().programDataCacheManagerProvider.get().setCurrentProgram(program)
}

/** Runs a worker as WorkManager would, with [input], and gives its result. */
internal fun runWorker(create: (Context, WorkerParameters) -> ListenableWorker, input: Data): ListenableWorker.Result {
    // Builds a future that is already complete; the last two WorkerParameters lambdas answer
    // progress and foreground updates with it, so those calls return at once.
    val done = { SettableFuture.create<Void>().apply { set(null) } }
    val run = Executors.newSingleThreadExecutor()
    val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, run,
        WorkManagerTaskExecutor(run), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> done() }, { _, _, _ -> done() })
    // get throws TimeoutException if the worker has not finished within 20 seconds.
    return create(ApplicationProvider.getApplicationContext(), params).startWork().get(20, TimeUnit.SECONDS)
}

/**
 * takeRequest returns null if no request arrives within 5 seconds; !! turns that into a
 * NullPointerException that fails the test.
 */
internal fun MockWebServer.next(): RecordedRequest = takeRequest(5, TimeUnit.SECONDS)!!

/**
 * path includes any query string, e.g. "GET /api/v2/x?program=42".
 */
internal val RecordedRequest.line get() = "$method $path"
