package com.weldatra.advodroid.preferences

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import com.weldatra.advodroid.R
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.clearSignedInState
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The settings' stability monitoring switch: turning it on asks for consent and, once allowed,
 * stores it and hands it to the Datadog SDK; turning it off stores and hands on the refusal.
 */
@RunWith(AppTestRunner::class)
class StabilityConsentSwitchTest {

    @After
    fun tearDown() = clearSignedInState()

    @Test
    fun consentIsStoredAndHandedToTheSdk() {
        AppStateManager.setDatadogTrackingConsent("not_granted")
        // The switch on the row with its title, on a settings screen as it opens.
        fun tapSwitch() {
            val activity = Robolectric.buildActivity(SCPreferencesFragmentActivity::class.java).setup().get()
            val nodes = composeNodes(activity.window.decorView)
            val row = nodes.withText(activity.getString(R.string.stability_monitoring_enabled)).boundsInRoot
            nodes.first {
                it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.boundsInRoot.center.y in row.top..row.bottom
            }.tap()
        }

        tapSwitch()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("granted", AppStateManager.getDatadogTrackingConsent())
        assertEquals(TrackingConsent.GRANTED, Datadog.trackingConsent)

        tapSwitch()
        assertEquals("not_granted", AppStateManager.getDatadogTrackingConsent())
        assertEquals(TrackingConsent.NOT_GRANTED, Datadog.trackingConsent)
    }
}
