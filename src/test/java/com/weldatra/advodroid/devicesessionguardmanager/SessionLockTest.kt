package com.weldatra.advodroid.devicesessionguardmanager

import android.app.KeyguardManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.events.KeyboardVisibilityEvent
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The session lock of a member who turned it on: the lock screen offers biometrics, or another
 * way in, the password; a wrong password is refused with the server's message, the right one
 * unlocks the session.
 */
@RunWith(AppTestRunner::class)
class SessionLockTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
        StateManager.setSessionGuardEnabled(true)
        val keyguard = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)
        shadowOf(keyguard).setIsDeviceSecure(true)
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun passwordUnlocksTheSessionAfterAWrongOne() {
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"errors":[{"code":"1","message":"Wrong password"}]}"""))
        server.enqueue(MockResponse().setBody("{}"))
        val lock = Robolectric.buildActivity(DeviceSessionGuardActivity::class.java).setup().get()
        val biometrics = awaitMain { lock.findViewById<Button>(R.id.continue_button) }
        assertEquals(lock.getString(R.string.text_continue), biometrics.text)
        val otherWay = lock.findViewById<Button>(R.id.primary_button)
        assertEquals(lock.getString(R.string.session_guard_other_way), otherWay.text)
        assertEquals(lock.getString(R.string.signout), lock.findViewById<Button>(R.id.secondary_button).text)

        otherWay.performClick()
        val error = awaitMain { lock.findViewById<TextView>(R.id.error_text) }
        val password = (error.parent as android.view.ViewGroup).getChildAt(1) as EditText
        val signIn = (error.parent as android.view.ViewGroup).getChildAt(3) as Button
        assertEquals(lock.getString(R.string.session_guard_sign_in), signIn.text)
        EventBus.getDefault().post(KeyboardVisibilityEvent.visible())
        password.setText("wrong")
        signIn.performClick()
        awaitMain { error.text.toString().takeIf { it == "Wrong password" } }
        password.setText("right")
        signIn.performClick()

        awaitMain { lock.isFinishing.takeIf { it } }
        assertEquals("POST /api/v2/sessions/validate", server.takeRequest().let { "${it.method} ${it.path}" })
        assertTrue(server.takeRequest().body.readUtf8().contains("\"password\":\"right\""))
        assertTrue(StateManager.isSessionGuardEnabled())
    }
}
