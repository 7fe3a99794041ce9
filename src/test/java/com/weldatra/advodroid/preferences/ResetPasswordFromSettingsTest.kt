/*
 * Checks the authorization screen as it runs the password-reset flows a mock server describes,
 * with program 42 (slug 42acme), session-1 and a current program set up before each test. The
 * first test taps Settings' reset row twice, builds the first screen until its flow loads and
 * stops it, then fills the second screen's lone password field. It checks for one PUT, two GETs
 * and the next stage's message. The second test opens reset links for two tokens: t1's flow answer
 * is held back by a latch so the loading state can be checked, then its PUT is refused, while old
 * is refused outright. Both screens end finishing, with the server's message in a toast.
 */
package com.weldatra.advodroid.preferences

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.login.authorization.AuthorizationActivity
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginViewController
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.retrofitAnswersOnMainThread
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.openLink
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import android.widget.ProgressBar
import com.weldatra.advodroid.customviews.SCMultiStateView
import com.weldatra.advodroid.testing.onScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Settings' "Reset account password" opens the server's password update flow: its step asks for
 * the new password alone (a second button leads elsewhere), sends it once, from the screen in
 * front, and the next step's message shows. The e-mailed reset link, opened as the system
 * resolves it, loads the reset flow by its token (progress shows meanwhile); a refused new password and a bad token each
 * show the server's message.
 */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
class ResetPasswordFromSettingsTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        retrofitAnswersOnMainThread()
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        // The slug also names the program's assets directory created in the second test.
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
    fun newPasswordAloneIsSentOnceAndTheNextStepShows() {
        // Two stages: the first asks for one password and offers a PUT submission and a navigation
        // button; the second shows an info line and a way back.
        val flow = """{"flow":[{"stage":"password_update",
            "inputs":[{"field_name":"password","label":"New password"}],
            "buttons":[{"type":"submission","endpoint":"authentications/password_resets","method":"PUT","text":"Save"},
                       {"type":"navigation","destination_code":"forgot","text":"Forgot it?"}]},
            {"stage":"done","canvas_elements":[{"type":"info","text":"Your password is changed"}],
            "buttons":[{"type":"navigation","destination_code":"login","text":"Back"}]}]}"""
        // Synchronized because the dispatcher adds to it on the server's thread while the test
        // reads it.
        val sent = java.util.Collections.synchronizedList(mutableListOf<RecordedRequest>())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                sent.add(request)
                // Every GET gets the flow, and anything else gets a done code.
                return MockResponse().setBody(if (request.method == "GET") flow else """{"code":"done"}""")
            }
        }
        // The row tapped twice: the second reset screen opens over the first, which stays open below it.
        val settings = Robolectric.buildActivity(SCPreferencesFragmentActivity::class.java).setup().get()
        // Each round returns the AuthorizationActivity intent that its tap started.
        val opened = (1..2).map {
            composeNodes(settings.window.decorView).withText(settings.getString(R.string.reset_account_password)).tap()
            // A moment passes between the taps (the app drops taps closer than 550 ms on the wall clock, 300 ms on uptime).
            Thread.sleep(600)
            // Thread.sleep moves only the wall clock, so the main looper's clock is advanced too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            // Drains started activities up to the reset screen's intent; first fails if none was
            // started.
            generateSequence { shadowOf(settings).nextStartedActivity }
                .first { it.component?.className == AuthorizationActivity::class.java.name }
        }
        // The first screen shows its flow, then goes under the second.
        val first = Robolectric.buildActivity(AuthorizationActivity::class.java, opened[0]).setup()
        // Waiting for the initial flow fragment means the first screen has loaded its flow, and
        // sent its GET, before it is paused and stopped.
        awaitMain { first.get().supportFragmentManager.findFragmentByTag(LoginViewController.INITIAL_FLOW) }
        first.pause().stop()

        val screen = Robolectric.buildActivity(AuthorizationActivity::class.java, opened[1]).setup().get()
        // The field is ready once its hint is the flow's input label.
        val password = awaitMain { screen.findViewById<EditText>(R.id.password)?.takeIf { it.hint == "New password" } }
        // With only a password input, the e-mail field is hidden.
        assertEquals(android.view.View.GONE, screen.findViewById<EditText>(R.id.email).visibility)
        assertEquals("Forgot it?", screen.findViewById<Button>(R.id.secondary_button).text)
        password.setText("n3w-secret")
        screen.findViewById<Button>(R.id.primary_button).performClick()

        val message = awaitMain { screen.findViewById<TextView>(R.id.message_text)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Your password is changed", message.text)
        // One GET per screen, each naming program 42.
        assertEquals(List(2) { "GET /api/v1/authentications/password_resets?program=42" }, sent.filter { it.method == "GET" }.map { "${it.method} ${it.path}" })
        // single fails if the PUT was sent more than once or not at all.
        val put = sent.single { it.method == "PUT" }
        assertEquals("/api/v1/authentications/password_resets", put.path)
        // The body adds the program and t_and_c to the one field the step asked for.
        assertEquals("""{"program":"42","t_and_c":"true","password":"n3w-secret"}""", put.body.readUtf8())
    }

    @Test
    fun emailedLinksRefusedPasswordAndBadTokenShowTheServersMessage() {
        // Keeps t1's flow answer waiting, at most 20 seconds, until the loading state has been
        // checked.
        val flowAnswered = CountDownLatch(1)
        val flow = """{"flow":[{"stage":"password_reset","inputs":[{"field_name":"password","label":"New password"}],
            "buttons":[{"type":"submission","endpoint":"authentications/password_resets","method":"PUT","text":"Save"}]}]}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                "password_resets/t1?" in request.path!! -> MockResponse().setBody(flow).also { flowAnswered.await(20, TimeUnit.SECONDS) }
                "password_resets/old?" in request.path!! ->
                    MockResponse().setResponseCode(404).setBody("""{"errors":[{"message":"This link has expired"}]}""")
                // Any PUT is refused with 422 and the short-password message.
                request.method == "PUT" -> MockResponse().setResponseCode(422).setBody("""{"errors":[{"message":"Password too short"}]}""")
                else -> MockResponse().setBody("{}")
            }
        }
        // The program and its assets are on the device; links open once the app knows its server.
        val app = RuntimeEnvironment.getApplication()
        // The bootstrap points at the mock server.
        AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"${server.url("/")}","token":"","enabled":true}}""")
        // The saved program's org_slug and slug make up the acme-org/acme part of the links below;
        // blockingAwait waits for the save to finish.
        appComponent().programsRepositoryProvider.get().saveProgram(
            Gson().fromJson("""{"id":"42","slug":"acme","name":"Acme","org_slug":"acme-org"}""", Program::class.java)).blockingAwait()
        AssetManager.getProgramAssetsDir(app, "42acme").mkdirs()

        // Each token is paired with the message its screen should toast.
        for ((token, message) in listOf("t1" to "Password too short", "old" to "This link has expired")) {
            // Returns the intent the link resolves to.
            val opened = openLink("https://acme.example/acme-org/acme/password_resets/$token", AuthorizationActivity::class.java)
            val screen = Robolectric.buildActivity(AuthorizationActivity::class.java, opened).setup().get()
            if (token == "t1") {
                // While the reset flow loads, the screen shows progress and no empty band for a program name.
                val loading = screen.findViewById<SCMultiStateView>(R.id.multi_state_view).getStateView(SCMultiStateView.VIEW_STATE_LOADING)
                assertTrue("$loading", loading is ProgressBar && loading.onScreen().height() > 0)
                assertFalse(screen.findViewById<TextView>(R.id.program_name).isShown)
                // Only now does the server answer t1's flow request.
                flowAnswered.countDown()
                // "short" gets the 422 from the PUT.
                awaitMain { screen.findViewById<EditText>(R.id.password) }.setText("short")
                screen.findViewById<Button>(R.id.primary_button).performClick()
            }

            // The old token never reaches a password field: its 404 alone ends the screen.
            awaitMain { screen.takeIf { it.isFinishing } }
            // The toast carries the server's first error message.
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
    }
}
