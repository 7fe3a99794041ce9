package com.weldatra.advodroid.preferences

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.login.authorization.AuthorizationActivity
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Settings' "Reset account password" opens the server's password update flow: its step asks for
 * the new password alone (a second button leads elsewhere), sends it, and the next step's
 * message shows.
 */
@RunWith(AppTestRunner::class)
class ResetPasswordFromSettingsTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
        StateManager.setProgramMembershipStatus("active")
        appComponent().programDataCacheManagerProvider.get()
            .setCurrentProgram(Gson().fromJson("""{"id":"42","slug":"acme","name":"Acme"}""", Program::class.java))
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun newPasswordAloneIsSentAndTheNextStepShows() {
        server.enqueue(MockResponse().setBody("""{"flow":[{"stage":"password_update",
            "inputs":[{"field_name":"password","label":"New password"}],
            "buttons":[{"type":"submission","endpoint":"authentications/password_resets","method":"PUT","text":"Save"},
                       {"type":"navigation","destination_code":"forgot","text":"Forgot it?"}]},
            {"stage":"done","canvas_elements":[{"type":"info","text":"Your password is changed"}],
            "buttons":[{"type":"navigation","destination_code":"login","text":"Back"}]}]}"""))
        server.enqueue(MockResponse().setBody("""{"code":"done"}"""))
        val settings = Robolectric.buildActivity(SCPreferencesFragmentActivity::class.java).setup().get()
        composeNodes(settings.window.decorView).withText(settings.getString(R.string.reset_account_password)).tap()
        val next = generateSequence { shadowOf(settings).nextStartedActivity }
            .first { it.component?.className == AuthorizationActivity::class.java.name }

        val screen = Robolectric.buildActivity(AuthorizationActivity::class.java, next).setup().get()
        val password = awaitMain { screen.findViewById<EditText>(R.id.password) }
        assertEquals("New password", password.hint)
        assertEquals(android.view.View.GONE, screen.findViewById<EditText>(R.id.email).visibility)
        assertEquals("Forgot it?", screen.findViewById<Button>(R.id.secondary_button).text)
        password.setText("n3w-secret")
        screen.findViewById<Button>(R.id.primary_button).performClick()

        val message = awaitMain { screen.findViewById<TextView>(R.id.message_text)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Your password is changed", message.text)
        assertEquals("/api/v1/authentications/password_resets?program=42", server.takeRequest().path)
        val put = server.takeRequest()
        assertEquals("PUT /api/v1/authentications/password_resets", "${put.method} ${put.path}")
        assertEquals("""{"program":"42","t_and_c":"true","password":"n3w-secret"}""", put.body.readUtf8())
    }
}
