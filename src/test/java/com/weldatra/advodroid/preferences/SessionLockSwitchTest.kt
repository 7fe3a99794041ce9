/*
 * Drives the device authentication switch through a refused and then an agreed server handshake,
 * and checks the result on screen and in stored state. Static managers are primed with program 42,
 * a session and active membership. Robolectric shadows make the device secure with biometrics
 * available. The mock server's queue answers the first PUT with 500 and the second with an empty
 * object, so the two turnOn calls meet them in that order. switch finds the toggle again from the
 * current semantics tree on each call, so every read reflects the latest state.
 */
package com.weldatra.advodroid.preferences

import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

/**
 * Settings' device authentication switch, on a secure device with biometrics: turning it on asks
 * for the biometrics, then tells the server; a refused handshake leaves it off, an agreed one keeps
 * it on, as Settings opened again shows.
 */
@RunWith(AppTestRunner::class)
class SessionLockSwitchTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun lockTurnedOnStaysOnAfterARefusal() {
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("{}"))
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        StateManager.setSessionId("session-1")
        StateManager.setProgramMembershipStatus("active")
        val app = RuntimeEnvironment.getApplication()
        // Both shadows are set before the screen opens, so the settings built below see a secure
        // device whose biometrics can authenticate.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        // The switch on the row with its title, on a settings screen as it opens.
        fun switch(settings: SCPreferencesFragmentActivity): SemanticsNode {
            val nodes = composeNodes(settings.window.decorView)
            val row = nodes.withText(settings.getString(R.string.device_auth)).boundsInRoot
            // A node counts as the switch when it has a toggle state and its centre lies within
            // the title's vertical span. For example, a title from y=100 to 160 takes a switch
            // centred at 130.
            return nodes.first {
                it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.boundsInRoot.center.y in row.top..row.bottom
            }
        }
        fun turnOn(settings: SCPreferencesFragmentActivity) {
            switch(settings).tap()
            // The prompt must exist before the shadow can report a successful authentication;
            // awaitMain's block stays null until the prompt appears.
            awaitMain { ShadowBiometricPrompt.getCurrentPrompt() }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        }

        val settings = Robolectric.buildActivity(SCPreferencesFragmentActivity::class.java).setup().get()
        turnOn(settings)
        // Waits for the refused PUT: one request made and a dialog that is no longer showing. Only
        // then is the switch expected back off.
        awaitMain { ShadowDialog.getLatestDialog()?.takeIf { server.requestCount == 1 && !it.isShowing } }
        assertEquals(ToggleableState.Off, switch(settings).config[SemanticsProperties.ToggleableState])
        turnOn(settings)
        awaitMain { switch(settings).config[SemanticsProperties.ToggleableState].takeIf { it == ToggleableState.On } }

        // takeRequest hands back the two PUTs in the order sent. Both carry the same body, so the
        // second attempt asks for the same thing as the refused one.
        for (put in List(2) { server.takeRequest() }) {
            assertEquals("PUT /api/sessions", "${put.method} ${put.path}")
            assertEquals("""{"program":"42","session_guard_enabled":true}""", put.body.readUtf8())
        }
        // A fresh screen reads the stored setting, so On here and in StateManager shows that the
        // agreed handshake was kept.
        val reopened = Robolectric.buildActivity(SCPreferencesFragmentActivity::class.java).setup().get()
        assertEquals(ToggleableState.On, switch(reopened).config[SemanticsProperties.ToggleableState])
        assertEquals(true, StateManager.isSessionGuardEnabled())
    }
}
