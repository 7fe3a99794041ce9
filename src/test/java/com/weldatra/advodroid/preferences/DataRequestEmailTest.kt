package com.weldatra.advodroid.preferences

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.clearSignedInState
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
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
 * the program's GDPR contacts naming the device and the program; forget me asks first.
 */
@RunWith(AppTestRunner::class)
class DataRequestEmailTest {

    @After
    fun tearDown() = clearSignedInState()

    @Test
    fun exportAndForgetMeOpenTheirEmails() {
        AppStateManager.setProgramId("42")
        StateManager.setProgramMembershipStatus("active")
        appComponent().programDataCacheManagerProvider.get().setCurrentProgram(Gson().fromJson(
            """{"id":"42","gdpr_compliance_enabled":true,"gdpr_contacts":["dpo@example.com"]}""", Program::class.java))
        val activity = Robolectric.buildActivity(SCPreferencesFragmentActivity::class.java).setup().get()
        val device = AppStateManager.getUniqueId()
        fun sentEmail(): Intent {
            val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
            val chooser = started.single { it.action == Intent.ACTION_CHOOSER }
            return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
        }

        composeNodes(activity.window.decorView).withText(activity.getString(R.string.export_my_data)).tap()
        val export = sentEmail()
        assertEquals(listOf("dpo@example.com"), export.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(activity.getString(R.string.export_data_subject, device), export.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(true, export.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("Program: 42"))

        Thread.sleep(600) // taps closer together count as one
        composeNodes(activity.window.decorView).withText(activity.getString(R.string.forget_me)).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.forget_me_subject, device), sentEmail().getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
