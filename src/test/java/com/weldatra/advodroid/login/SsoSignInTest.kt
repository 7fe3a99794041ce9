/*
 * Tests single sign-on from a stored program's SSO step through to a stored session. A path-based
 * dispatcher serves FLOW and the code exchange and records every request; the login screen's
 * button opens the identity provider, and the state query parameter from that URI is carried into
 * the redirects. A forged redirect is built first and must start nothing, and then the genuine one
 * is resolved through the package manager and handled by AuthCallbackActivity, which must exchange
 * the code once and reach AuthorizationActivity.
 */
package com.weldatra.advodroid.login

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.login.authentication.LoginActivity
import com.weldatra.advodroid.login.authorization.AuthorizationActivity
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.oauth.AuthCallbackActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.util.network.JsonUtil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
 * Single sign-on: the flow's SSO step opens the identity provider with a PKCE state; the
 * provider's redirect (firstup://auth/callback) reaches the app through the manifest, whose
 * callback screen exchanges the code for a session and goes on to the authorization screen.
 */
@RunWith(AppTestRunner::class)
class SsoSignInTest {
    private val server = MockWebServer()
    /**
     * Each request is recorded as method, path and body in one string, so one startsWith or
     * contains can match all three.
     */
    private val sent = java.util.Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        // Each request gets its answer by its path, whatever else the app asks first.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(when {
                // Any flow request gets FLOW, whatever program query it carries.
                request.path!!.startsWith("/api/v1/authentications?") -> FLOW
                // An exact match, so this path with a query string would fall through to the empty
                // answer.
                request.path == "/api/v2/saml/exchange_code" -> "{\"data\":{\"session_id\":\"sso-1\"}}"
                else -> "{}"
            }).also { sent.add("${request.method} ${request.path} ${request.body.readUtf8()}") }
        }
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun providerRedirectGivesAnSsoSession() {
        // The program JSON also carries server_base_url, pointing at the same local server.
        val program = JsonUtil.fromJson(
            """{"id":"42","slug":"acme","name":"Acme","brand_id":"7","server_base_url":"${server.url("/")}"}""",
            Program::class.java
        )
        appComponent().programsDataRepositoryProvider.get().saveProgram(program).blockingAwait()
        // The app is in the foreground, as when the member opens it: the program cache delivers.
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        awaitMain { appComponent().cacheManagerProvider.get().getProgramById("42acme") }

        val intent = LoginActivity.createProgramIntent(RuntimeEnvironment.getApplication(), program, false)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // The SSO step has no inputs, only the submission button, whose label FLOW supplies.
        val signIn = awaitMain { login.findViewById<Button>(R.id.sign_in_button) }
        assertEquals("Sign in with SSO", signIn.text)
        assertEquals("Acme", login.findViewById<TextView>(R.id.program_name).text.toString())
        signIn.performClick()
        val provider = awaitMain {
            // Drains started activities until the ACTION_VIEW one; its URI comes from the button's
            // absolute endpoint, hence the host idp.example.
            generateSequence { shadowOf(login).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        }
        assertEquals("idp.example", provider.data!!.host)
        // The state sent to the provider, which the genuine redirect below must echo.
        val state = provider.data!!.getQueryParameter("state")

        // A redirect whose state is not the one sent is dropped: the callback closes, nothing is exchanged.
        val forged = Intent(Intent.ACTION_VIEW, Uri.parse("firstup://auth/callback?token=code-0&state=forged"))
        val dropped = Robolectric.buildActivity(AuthCallbackActivity::class.java, forged).setup().get()
        assertTrue(dropped.isFinishing)
        // The callback closes without going on to authorization when the state does not match the
        // one sent.
        assertTrue(generateSequence { shadowOf(dropped).nextStartedActivity }.none { it.component?.className == AuthorizationActivity::class.java.name })

        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("firstup://auth/callback?token=code-1&state=$state"))
        // Resolving through the package manager shows that the manifest routes this scheme and
        // path to AuthCallbackActivity, rather than the test picking the class itself.
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(redirect, 0)!!
        assertEquals(AuthCallbackActivity::class.java.name, resolved.activityInfo.name)
        val callback = Robolectric.buildActivity(AuthCallbackActivity::class.java, redirect).setup().get()
        awaitMain {
            generateSequence { shadowOf(callback).nextStartedActivity }
                .firstOrNull { it.component?.className == AuthorizationActivity::class.java.name }
        }
        assertTrue(sent.toString(), sent.any { it.startsWith("GET /api/v1/authentications?program=42 ") })
        // Exactly one exchange, with the genuine redirect's code in its body.
        assertEquals(sent.toString(), 1, sent.count { it.startsWith("POST /api/v2/saml/exchange_code ") && "code=code-1" in it })
        assertEquals("sso-1", StateManager.getSessionId())
        // The session is marked as coming from SSO, not only stored.
        assertEquals("sso", StateManager.getSessionType())
    }

    /**
     * A flow with a single sso stage and no inputs; unlike a relative step endpoint, its
     * submission endpoint is an absolute URL on the provider's host.
     */
    private companion object {
        const val FLOW = """{"flow":[{"stage":"sso",
            "buttons":[{"type":"submission","endpoint":"https://idp.example/saml/sso","text":"Sign in with SSO"}]}]}"""
    }
}
