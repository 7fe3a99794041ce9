/*
 * Signs in against a mock server whose program has GDPR compliance on and two GDPR contacts, and
 * whose profile u1 is Ann with one e-mail field, then opens Settings from the main screen's menu.
 * Each data request shows up as a chooser intent started from Settings, and the test reads the
 * e-mail intent it wraps. Export is checked first. Forget me then runs twice, cancelled and then
 * confirmed, so the empty check between the two runs shows that a cancel starts nothing.
 */
package com.weldatra.advodroid.preferences

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.mainIntent
import com.weldatra.advodroid.testing.openMenuRow
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Export my data and forget me (shown where the program is GDPR compliant) each open an e-mail to
 * the program's GDPR contacts naming the device, the member whose profile the start loaded, and
 * the program; forget me asks first, and a cancelled question sends nothing.
 */
@RunWith(AppTestRunner::class)
class DataRequestEmailTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun exportAndForgetMeOpenTheirEmails() {
        // The extra JSON adds the GDPR settings to the program; the handler answers only the
        // request for u1's profile and returns null for any other path.
        server.signIn(mutableListOf(), ""","theme":{},"gdpr_compliance_enabled":true,"gdpr_contacts":["dpo@example.com","legal@example.com"]""") { r: RecordedRequest ->
            if (!r.path!!.startsWith("/api/v3/programs/42/profiles/u1")) null else MockResponse().setBody(
                """{"data":{"profile":{"id":"u1","name":"Ann"},"groups":[{"name":"contact_info","fields":[{"name":"mail","type":"email","value":"ann@example.com"}]}]}}""")
        }
        StateManager.setProfileId(null) // sign-in keeps no profile id: the start takes it from the membership
        mainIntent()
        val menu = openMenuRow(R.string.settings)
        // Settings is built from the intent the menu row started.
        val activity = Robolectric.buildActivity(SCPreferencesFragmentActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        // The device id appears in the subject and twice in each body.
        val device = AppStateManager.getUniqueId()
        // Drains the activities started so far, so each call sees only the e-mails sent since the
        // last one.
        fun sentEmails() = generateSequence { shadowOf(activity).nextStartedActivity }
            .filter { it.action == Intent.ACTION_CHOOSER }.map { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! }.toList()

        composeNodes(activity.window.decorView).withText(activity.getString(R.string.export_my_data)).tap()
        val export = sentEmails().single()
        assertEquals(listOf("dpo@example.com", "legal@example.com"), export.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(activity.getString(R.string.export_data_subject, device), export.getStringExtra(Intent.EXTRA_SUBJECT))
        // Body arguments: device, name, e-mail, name, device and program id 42.
        assertEquals(activity.getString(R.string.export_me_body, device, "Ann", "ann@example.com", "Ann", device, "42"), export.getStringExtra(Intent.EXTRA_TEXT))

        fun forgetMe(answer: Int) {
            Thread.sleep(600) // taps closer together count as one
            composeNodes(activity.window.decorView).withText(activity.getString(R.string.forget_me)).tap()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
            // Runs the main-looper work the dialog's button posted before the next check.
            ShadowLooper.idleMainLooper()
        }
        forgetMe(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(emptyList<Intent>(), sentEmails())
        forgetMe(AlertDialog.BUTTON_POSITIVE)
        // The confirmed request carries the same arguments in the forget-me body.
        assertEquals(activity.getString(R.string.forgot_me_body, device, "Ann", "ann@example.com", "Ann", device, "42"),
            sentEmails().single().getStringExtra(Intent.EXTRA_TEXT))
    }
}
