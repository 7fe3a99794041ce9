package com.weldatra.advodroid.login

import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginViewController
import com.weldatra.advodroid.login.multitenant.MultiTenantLoginActivity
import com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment
import com.weldatra.advodroid.login.programlist.MultitenantProgamListActivity
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.tapOnScreen
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.retrofitAnswersOnMainThread
import com.weldatra.advodroid.testing.startedActivities
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertFalse
import android.text.InputType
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
import org.robolectric.annotation.Config

/**
 * Finding one's organisation by e-mail: the bootstrap screen learns the app signs in as a
 * multitenant app, the flow's landing step takes the e-mail, the server's program list is stored
 * and the program list screen opens. The step's QR scan button reads what it does; its field
 * shows the step's label and an e-mail icon, the team code step's field (no label) a prompt of its own and another icon.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class OrganisationLookupTest {
    private val server = MockWebServer()
    private val paths = mutableListOf<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                synchronized(paths) { paths.add(path) }
                return MockResponse().setBody(when {
                    path.startsWith("/api/bootstrap/detect?") -> """{"bootstrap":{"url":"","token":"","enabled":true}}"""
                    path == "/api/discovery" -> """{"flow":[{"stage":"multitenant_landing",
                        "inputs":[{"field_name":"email","label":"Work e-mail"}],
                        "buttons":[{"type":"submission","endpoint":"mobile/programs","method":"GET","text":"Go"},
                                   {"type":"navigation","destination_code":"org_lookup","text":"Use a team code"}]},
                        {"stage":"org_lookup","inputs":[{"field_name":"org_slug"}],
                        "buttons":[{"type":"submission","endpoint":"mobile/programs","method":"GET","text":"Find"}]}]}"""
                    path.startsWith("/mobile/programs?") -> """{"programs":[{"id":"42","slug":"acme","name":"Acme"}]}"""
                    else -> "{}"
                })
            }
        }
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun emailFindsTheUsersProgramsAndListsThem() {
        val bootstrap = Robolectric.buildActivity(LoginBootStrapActivity::class.java).setup().get()
        val signIn = awaitMain { shadowOf(bootstrap).nextStartedActivity }
        assertEquals(MultiTenantLoginActivity::class.java.name, signIn.component?.className)
        assertTrue(AppStateManager.isBootstrapEnabled)

        val lookup = Robolectric.buildActivity(MultiTenantLoginActivity::class.java, signIn).setup().get()
        val fragment = awaitMain {
            lookup.supportFragmentManager.findFragmentByTag(LoginViewController.DEFAULT_CODE)
                as MultitenantLoginRegistrationFragment?
        }
        awaitMain { fragment.view }
        val scan = fragment.binding!!.scanButton
        assertEquals(lookup.getString(R.string.scan_qr_code), scan.text.toString())
        scan.onScreen()
        assertEquals("Work e-mail 72x48", field(fragment))
        fragment.binding!!.email.setText("ann@acme.example")
        fragment.binding!!.primaryButton.performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        awaitMain {
            generateSequence { app.nextStartedActivity }
                .firstOrNull { it.component?.className == MultitenantProgamListActivity::class.java.name }
        }
        assertTrue(paths.contains("/mobile/programs?email=ann%40acme.example"))
        assertEquals("multitenant_landing,mobile/programs,ann@acme.example", AppStateManager.programLookup)

        // The list screen then fetches the programs again from the stored lookup; that fetch
        // (RemoteProgramsDataSource.requestMultitenantPrograms, first commit) builds its Retrofit on
        // the relative base "mobile/", which Retrofit refuses, so nothing reaches the server there.

        // The landing's second button opens the team code step, its field prompting for the code.
        Thread.sleep(600) // the app drops taps closer than 550 ms
        fragment.binding!!.secondaryButton.also { assertEquals("Use a team code", it.text.toString()) }.tapOnScreen()
        val code = awaitMain {
            (lookup.supportFragmentManager.findFragmentByTag("org_lookup") as MultitenantLoginRegistrationFragment?)?.takeIf { it.view?.isShown == true }
        }
        assertEquals("Organization code 48x72", field(code))
        assertEquals(InputType.TYPE_CLASS_TEXT, code.binding!!.email.inputType)
    }

    /** The step's field as laid out: its prompt and its icon's size, drawn at the field's start. */
    private fun field(step: MultitenantLoginRegistrationFragment): String {
        val email = step.binding!!.email
        val shown = email.onScreen()
        val icon = email.compoundDrawables[0]!!.bounds
        assertTrue("$icon in $shown", icon.width() in 1..shown.width() && icon.height() in 1..shown.height())
        return "${email.hint} ${icon.width()}x${icon.height()}"
    }

    /**
     * A lookup the server refuses with a body that is not its error JSON (a plain-text 404) leaves
     * the landing step shown, its field and button in place; no program list opens.
     */
    @Test
    fun lookupRefusedInPlainTextStaysOnTheLandingStep() {
        // As on a device, the lookup's answer reaches the screen on the main thread.
        retrofitAnswersOnMainThread()
        val usual = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.startsWith("/mobile/programs?")) usual.dispatch(request).setResponseCode(404).setBody("Not Found")
                else usual.dispatch(request)
        }
        val bootstrap = Robolectric.buildActivity(LoginBootStrapActivity::class.java).setup().get()
        val lookup = Robolectric.buildActivity(MultiTenantLoginActivity::class.java, awaitMain { shadowOf(bootstrap).nextStartedActivity }).setup().get()
        val fragment = awaitMain {
            lookup.supportFragmentManager.findFragmentByTag(LoginViewController.DEFAULT_CODE)
                as MultitenantLoginRegistrationFragment?
        }
        awaitMain { fragment.view }
        fragment.binding!!.email.setText("ann@acme.example")
        fragment.binding!!.primaryButton.tapOnScreen()
        // The tap shows the progress; once the refusal is answered it goes, and the step stays.
        val progress = ShadowDialog.getLatestDialog() as android.app.ProgressDialog
        debug({ "$paths" }) { progress.takeIf { synchronized(paths) { paths.contains("/mobile/programs?email=ann%40acme.example") } && !it.isShowing } }
        fragment.binding!!.email.onScreen()
        fragment.binding!!.primaryButton.onScreen()
        assertFalse(lookup.isFinishing)
        assertFalse(startedActivities().any { it.component?.className == MultitenantProgamListActivity::class.java.name })
    }
}
