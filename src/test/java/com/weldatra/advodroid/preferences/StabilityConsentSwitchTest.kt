package com.weldatra.advodroid.preferences

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import com.weldatra.advodroid.R
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.clearSignedInState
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

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /** The switch on the row titled [title]. */
    private fun switchOf(root: ViewRootForTest, title: String): SemanticsNode {
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        val row = nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == title } == true }
        return nodes.first {
            it.config.getOrNull(SemanticsProperties.ToggleableState) != null &&
                it.boundsInRoot.center.y in row.boundsInRoot.top..row.boundsInRoot.bottom
        }
    }

    @Test
    fun consentIsStoredAndHandedToTheSdk() {
        AppStateManager.setDatadogTrackingConsent("not_granted")
        val activity = Robolectric.buildActivity(SCPreferencesFragmentActivity::class.java).setup().get()
        val root = composeRoot(activity.window.decorView)!!
        val title = activity.getString(R.string.stability_monitoring_enabled)
        fun tap() {
            switchOf(root, title).config[SemanticsActions.OnClick].action!!.invoke()
            ShadowLooper.idleMainLooper()
        }

        tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("granted", AppStateManager.getDatadogTrackingConsent())
        assertEquals(TrackingConsent.GRANTED, Datadog.trackingConsent)

        tap()
        assertEquals("not_granted", AppStateManager.getDatadogTrackingConsent())
        assertEquals(TrackingConsent.NOT_GRANTED, Datadog.trackingConsent)
    }
}
