package com.weldatra.advodroid.devicesessionguardmanager

import android.app.KeyguardManager
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.events.KeyboardVisibilityEvent
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.line
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.testing.tapOnScreen
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The session lock of a member who turned it on, put by the launcher before the main screen: the
 * lock screen shows its art and offers biometrics, or another way in, the password; a wrong
 * password is refused with the server's message, the right one unlocks the session. Laid out, the
 * screen's buttons and its biometrics or password step each have their own place, and take a finger.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class SessionLockTest {
    private val server = MockWebServer()
    private val requests = java.util.concurrent.CopyOnWriteArrayList<RecordedRequest>()

    @Before
    fun setUp() {
        val validations = ArrayDeque(listOf(
            MockResponse().setResponseCode(401).setBody("""{"errors":[{"code":"1","message":"Wrong password"}]}"""),
            MockResponse().setBody("{}")))
        server.signIn(requests) { if (it.path!!.endsWith("sessions/validate")) validations.removeFirst() else null }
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
        // The launcher puts the lock before the main screen.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val locked = awaitMain { startedActivities().firstOrNull { it.component?.className == DeviceSessionGuardActivity::class.java.name } }
        val lock = Robolectric.buildActivity(DeviceSessionGuardActivity::class.java, locked).setup().get()
        val biometrics = awaitMain { lock.findViewById<Button>(R.id.continue_button) }
        // Its art: the background shown with the keyboard up, the circle and the fingerprint.
        fun images(v: View): List<ImageView> = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { images(g.getChildAt(it)) } }
            ?: listOfNotNull(v as? ImageView)
        assertEquals(3, images(lock.window.decorView).count { it.drawable != null })
        assertEquals(lock.getString(R.string.text_continue), biometrics.text)
        val otherWay = lock.findViewById<Button>(R.id.primary_button)
        assertEquals(lock.getString(R.string.session_guard_other_way), otherWay.text)
        val signOut = lock.findViewById<Button>(R.id.secondary_button)
        assertEquals(lock.getString(R.string.signout), signOut.text)
        // The step (fragment) and the screen's buttons each have their own place.
        fun uncovered(step: String) {
            val shown = lock.supportFragmentManager.findFragmentByTag(step)!!.requireView().onScreen()
            for (button in listOf(otherWay, signOut)) assertFalse("$step over ${button.text}", Rect.intersects(shown, button.onScreen()))
        }
        uncovered("biometrics")
        biometrics.onScreen()

        otherWay.tapOnScreen()
        val error = awaitMain { lock.findViewById<TextView>(R.id.error_text) }
        val password = (error.parent as android.view.ViewGroup).getChildAt(1) as EditText
        val signIn = (error.parent as android.view.ViewGroup).getChildAt(3) as Button
        assertEquals(lock.getString(R.string.session_guard_sign_in), signIn.text)
        uncovered("password")
        password.onScreen()
        EventBus.getDefault().post(KeyboardVisibilityEvent.visible())
        assertEquals(View.VISIBLE, lock.findViewById<ImageView>(R.id.background_image).visibility)
        password.setText("wrong")
        signIn.tapOnScreen()
        awaitMain { error.text.toString().takeIf { it == "Wrong password" } }
        password.setText("right")
        signIn.tapOnScreen()

        awaitMain { lock.isFinishing.takeIf { it } }
        val validated = requests.filter { it.path!!.endsWith("sessions/validate") }
        assertEquals(List(2) { "POST /api/v2/sessions/validate" }, validated.map { it.line })
        assertTrue(validated[1].body.readUtf8().contains("\"password\":\"right\""))
        assertTrue(StateManager.isSessionGuardEnabled())
    }
}
