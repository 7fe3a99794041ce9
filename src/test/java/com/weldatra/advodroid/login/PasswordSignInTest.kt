/*
 * Tests signing in to one stored program through LoginActivity, with a local server that each test
 * fills with its own path-based answers. Each test saves the program, brings a plain activity to
 * the foreground so the program cache delivers it, and only then builds the login screen from
 * createProgramIntent. The first test holds the flow answer on a latch so it can see the loading
 * state, then checks the rendered step, the on-screen e-mail check, and the single sessions
 * request that leads to AuthorizationActivity and a stored session. The second test answers the
 * sessions request with a plain-text 401 and checks that nothing moves on and nothing is stored.
 */
package com.weldatra.advodroid.login

import com.weldatra.advodroid.api.base.ServiceInfoManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.weldatra.advodroid.customviews.SCMultiStateView
import com.weldatra.advodroid.testing.onScreen
import org.junit.Assert.assertFalse
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.login.authentication.LoginActivity
import com.weldatra.advodroid.login.authorization.AuthorizationActivity
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.retrofitAnswersOnMainThread
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.testing.tapOnScreen
import com.weldatra.advodroid.testing.debug
import org.robolectric.shadows.ShadowDialog
import com.weldatra.advodroid.util.network.JsonUtil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Signing in to a chosen program through its server-driven flow: the flow's login step shows its
 * texts and asks for e-mail and password (progress shows while the flow loads), its button sends them to the step's endpoint, and the session the server
 * answers with is stored for that program before the app goes on to the authorization screen.
 */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
class PasswordSignInTest {
    /**
     * Shared by both tests; setUp only starts it, so each test must install its dispatcher before
     * the app makes any request.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Set before any activity is built, so that network answers are handed to the screens on
        // the main thread, the way the app receives them outside tests.
        retrofitAnswersOnMainThread()
        server.start()
        // Every path asserted below is relative to this server's root, for example
        // /api/v1/authentications?program=42.
        ServiceInfoManager.serverOverride = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun emailAndPasswordGiveAStoredSession() {
        // One login stage: the canvas elements supply the title and subtitle, the inputs the two
        // fields by field_name, and the submission button carries a relative endpoint that the
        // sessions request later shows under /api/.
        val flow = MockResponse().setBody("""{"flow":[{"stage":"login",
            "canvas_elements":[{"type":"title","text":"Sign in to Acme"},{"type":"subtitle","text":"Welcome back"}],
            "inputs":[{"field_name":"email","label":"Work e-mail"},{"field_name":"password","label":"Password"}],
            "buttons":[{"type":"submission","endpoint":"authentications/sessions","method":"POST","text":"Sign in"},
                       {"type":"navigation","destination_code":"forgot","text":"Forgot password?"}]}]}""")
        // Synchronized because the dispatcher adds requests from the server's thread while the
        // test reads them from its own.
        val sent = java.util.Collections.synchronizedList(mutableListOf<RecordedRequest>())
        // Holds back the flow answer until the test has seen the progress view; without it, the
        // flow could arrive first and the loading state would already be gone.
        val flowAnswered = java.util.concurrent.CountDownLatch(1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                sent.add(request)
                return when {
                    // The server thread waits here for at most 20 seconds, so if the test fails
                    // before countDown the flow is still answered and the server does not hang.
                    request.path!!.contains("authentications?program") -> flow.also { flowAnswered.await(20, java.util.concurrent.TimeUnit.SECONDS) }
                    // The session_id here is what StateManager.getSessionId() must return at the
                    // end.
                    request.path!!.endsWith("authentications/sessions") -> MockResponse().setBody("""{"data":{"session_id":"s-9"}}""")
                    else -> MockResponse().setBody("{}") // what the signed-in app asks for next
                }
            }
        }
        // Identifier 42 and slug acme combine into the key 42acme, which is used both for the
        // cache lookup and as the stored program slug asserted at the end.
        val program = JsonUtil.fromJson("""{"id":"42","slug":"acme","name":"Acme"}""", Program::class.java)
        // The program is stored as the loading screen stores it, and the app is in the foreground: the cache delivers.
        appComponent().programsDataRepositoryProvider.get().saveProgram(program).blockingAwait()
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // The block stays null until the cache holds the saved program, so the login screen is not
        // built before it can find the program.
        awaitMain { appComponent().cacheManagerProvider.get().getProgramById("42acme") }
        // The intent carries the program, and the screen requests its flow with it as
        // /api/v1/authentications?program=42.
        val intent = LoginActivity.createProgramIntent(RuntimeEnvironment.getApplication(), program, false)

        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // While the server answers, the screen shows progress.
        val loading = login.findViewById<SCMultiStateView>(R.id.multi_state_view).getStateView(SCMultiStateView.VIEW_STATE_LOADING)
        // The message prints the state view if it is missing or of another type; a zero on-screen
        // height would mean the progress is present but not laid out.
        assertTrue("$loading", loading is ProgressBar && loading.onScreen().height() > 0)
        // Only now does the app get the flow, so everything from here on sees the loaded step.
        flowAnswered.countDown()
        // The e-mail field exists only once the flow is rendered, so this waits for the step
        // rather than for the activity.
        val email = awaitMain { login.findViewById<EditText>(R.id.email) }
        // The step's texts show: title, subtitle, field hints and both buttons' labels.
        fun texts(v: View): List<String> = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
            ?: listOfNotNull((v as? TextView)?.text?.toString())
        assertTrue(texts(login.window.decorView).containsAll(listOf("Sign in to Acme", "Welcome back", "Sign in", "Forgot password?")))
        assertEquals("Work e-mail", email.hint)
        // The progress view has left the screen once the step is shown.
        assertFalse(loading!!.isShown)
        assertEquals("Acme", login.findViewById<TextView>(R.id.program_name).also { it.onScreen() }.text.toString())
        // A malformed e-mail is refused on the screen; nothing is sent.
        email.setText("ann@acme")
        login.findViewById<EditText>(R.id.password).setText("secret")
        login.findViewById<android.view.View>(R.id.primary_button).performClick()
        // The refusal stays on the screen: the error text is set right after the click, and no
        // sessions request is sent, since sent.single below would fail if there were two.
        assertEquals(login.getString(R.string.invalid_email_format), login.findViewById<TextView>(R.id.error_text).text.toString())
        email.setText("ann@acme.example")
        login.findViewById<android.view.View>(R.id.primary_button).performClick()

        // Signed out until now, the app offered no session lock on the way.
        val started = mutableListOf<String?>()
        // Sign-in passes through the sessions request and what follows it before
        // AuthorizationActivity starts, hence the longer wait; every activity started along the
        // way is recorded.
        awaitMain(60_000) {
            startedActivities().onEach { started.add(it.component?.className) }
                .firstOrNull { it.component?.className == AuthorizationActivity::class.java.name }
        }
        // Only the authorization screen was started, so no other screen came between sign-in and
        // it.
        assertEquals(listOf(AuthorizationActivity::class.java.name), started)
        assertTrue(login.isFinishing)
        // The first request is the flow fetch; nothing else reaches the server before the login
        // step loads.
        assertEquals("/api/v1/authentications?program=42", sent[0].path)
        val submit = sent.single { it.path!!.endsWith("authentications/sessions") }
        // The step's relative endpoint ends up under /api/, while the flow itself came from
        // /api/v1/.
        assertEquals("POST /api/authentications/sessions", "${submit.method} ${submit.path}")
        val body = submit.body.readUtf8()
        // Checks only that both values appear, leaving the body's encoding open.
        assertTrue(body, body.contains("ann@acme.example") && body.contains("secret"))
        assertEquals("42acme", AppStateManager.getProgramIdSlug())
        assertEquals("s-9", StateManager.getSessionId())
        // Together with the program slug and the session ID, this shows that the session was
        // stored for program 42acme.
        assertTrue(AppStateManager.isProgramLoggedIn())
    }

    /**
     * A refusal whose body is not the server's error JSON (a proxy's plain-text 401) leaves the
     * member on the sign-in step, its fields and button shown, signed out.
     */
    @Test
    fun signInRefusedInPlainTextStaysOnTheStep() {
        val sent = java.util.Collections.synchronizedList(mutableListOf<String>())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                sent.add(request.path!!)
                return when {
                    request.path!!.contains("authentications?program") -> MockResponse().setBody("""{"flow":[{"stage":"login",
                        "inputs":[{"field_name":"email","label":"Work e-mail"},{"field_name":"password","label":"Password"}],
                        "buttons":[{"type":"submission","endpoint":"authentications/sessions","method":"POST","text":"Sign in"}]}]}""")
                    // A 401 whose body is plain text rather than JSON, so the screen must handle a
                    // refusal it cannot parse.
                    request.path!!.endsWith("authentications/sessions") -> MockResponse().setResponseCode(401).setBody("Unauthorized")
                    else -> MockResponse().setBody("{}")
                }
            }
        }
        val program = JsonUtil.fromJson("""{"id":"42","slug":"acme","name":"Acme"}""", Program::class.java)
        appComponent().programsDataRepositoryProvider.get().saveProgram(program).blockingAwait()
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // As in the first test, the block stays null until the saved program is in the cache,
        // before the login screen is built.
        awaitMain { appComponent().cacheManagerProvider.get().getProgramById("42acme") }
        val login = Robolectric.buildActivity(LoginActivity::class.java,
            LoginActivity.createProgramIntent(RuntimeEnvironment.getApplication(), program, false)).setup().get()
        val email = awaitMain { login.findViewById<EditText>(R.id.email) }
        email.setText("ann@acme.example")
        val password = login.findViewById<EditText>(R.id.password).apply { setText("secret") }
        val button = login.findViewById<View>(R.id.primary_button)
        button.tapOnScreen()
        // The tap shows the progress; once the refusal is answered it goes, and the step stays.
        val progress = ShadowDialog.getLatestDialog() as android.app.ProgressDialog
        // Passes once the sessions request has been received and the progress dialog has closed;
        // the list of sent paths is what debug is given to report.
        debug({ "$sent" }) { progress.takeIf { sent.contains("/api/authentications/sessions") && !it.isShowing } }
        listOf(email, password, button).forEach { it.onScreen() }
        assertFalse(login.isFinishing)
        // An empty list shows that the refusal started no screen at all, not even one other than
        // authorization.
        assertEquals(emptyList<String?>(), startedActivities().map { it.component?.className })
        // Accepts either null or empty, since nothing was stored.
        assertTrue(StateManager.getSessionId().isNullOrEmpty())
        assertFalse(AppStateManager.isProgramLoggedIn())
    }
}
