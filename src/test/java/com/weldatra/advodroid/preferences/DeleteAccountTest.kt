package com.weldatra.advodroid.preferences

import com.weldatra.advodroid.api.base.ServiceInfoManager
import android.content.Intent
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Deleting one's account asks the server to forget the member's data; once it has, the session
 * ends on the server and on the device, and the app starts again at its launcher. A refusal keeps
 * the session and reports the error.
 */
@RunWith(AppTestRunner::class)
class DeleteAccountTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        StateManager.setSessionId("session-1")
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    private fun delete(): String {
        var outcome: String? = null
        SCPreferenceViewModel(appComponent().retrofitHelperProvider.get())
            .deleteAndSignOut({ outcome = "deleted" }, { outcome = "error: $it" })
        return awaitMain { outcome }
    }

    @Test
    fun forgottenMemberIsSignedOut() {
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setBody("{}"))

        assertEquals("deleted", delete())
        val forget = server.takeRequest()
        assertEquals("DELETE /api/v3/programs/42/profiles/forget_me", "${forget.method} ${forget.path}")
        val logout = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/sessions/logout", logout.requestUrl!!.encodedPath)
        assertEquals(true, logout.getHeader("Authorization")!!.contains("session-1"))
        assertEquals("", StateManager.getSessionId())
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, restart.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun refusedDeletionKeepsTheSession() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"errors":[{"message":"no"}]}"""))

        assertEquals(true, delete().startsWith("error"))
        assertEquals("session-1", StateManager.getSessionId())
    }
}
