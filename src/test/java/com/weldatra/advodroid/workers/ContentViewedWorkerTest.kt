package com.weldatra.advodroid.workers

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.workers.useractions.ContentViewedWorker
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The view of a card is sent as a "view" reaction of the program; the server's answer decides
 * the job's result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ContentViewedWorkerTest {
    private val server = MockWebServer()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server.start()
        RetrofitHelper.baseUrlOverride = server.url("/api/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
        ConnectionStateMonitor.register(context)
    }

    @After
    fun tearDown() {
        server.shutdown()
        RetrofitHelper.baseUrlOverride = null
    }

    private fun runWorker(): Result =
        TestListenableWorkerBuilder<ContentViewedWorker>(context)
            .setInputData(ContentViewedWorker.buildInputData("42", "c7", null, "home", null, null))
            .build()
            .startWork()
            .get(10, TimeUnit.SECONDS)

    @Test
    fun acceptedViewSucceeds() {
        server.enqueue(MockResponse().setResponseCode(200).setBody("{}"))

        assertEquals(Result.success(), runWorker())

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/api/contents/c7/reactions/view?program=42", request.path)
    }

    @Test
    fun refusedViewFails() {
        server.enqueue(MockResponse().setResponseCode(422).setBody("""{"errors":[{"code":422,"message":"gone"}]}"""))

        assertEquals(Result.failure(), runWorker())
    }
}
