/*
 * Loads managed configuration through Robolectric's RestrictionsManager shadow and checks what
 * RestrictionHandler and RestrictionSettings make of it. Limits are not held from the first read:
 * replacing the bundle with an empty one and reapplying clears FLAG_SECURE and lifts the copy
 * limit.
 */
package com.weldatra.advodroid.util

import android.app.Activity
import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import com.weldatra.advodroid.restrictions.RestrictionHandler
import com.weldatra.advodroid.restrictions.RestrictionSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The organisation's managed configuration: sign-in credentials, copy and screenshot limits. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class RestrictionHandlerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Replaces the whole restriction bundle, so keys left out of a later bundle read as unset.
     */
    private fun configure(bundle: Bundle) {
        val manager = context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        shadowOf(manager).setApplicationRestrictions(bundle)
    }

    @Test
    fun configuredLimitsAndCredentialsApply() {
        configure(Bundle().apply {
            putString(RestrictionSettings.KEY_EMAIL, "ann@example.com")
            // A password made only of whitespace reads as absent, as the null check below shows.
            putString(RestrictionSettings.KEY_PASSWORD, " ")
            putBoolean(RestrictionSettings.KEY_RESTRICT_COPY, true)
            putBoolean(RestrictionSettings.KEY_RESTRICT_SCREENSHOTS, true)
        })
        val handler = RestrictionHandler()
        assertEquals("ann@example.com", handler.getEmail(context))
        assertNull(handler.getPassword(context))
        assertTrue(RestrictionSettings.isCopyRestricted(context))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Resuming an activity is where the handler applies the screenshot limit to its window.
        handler.onActivityResumed(activity)
        // FLAG_SECURE in the window flags blocks screenshots; masking with it isolates that one
        // bit.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        configure(Bundle())
        RestrictionHandler.applyRestrictions(activity)
        assertFalse(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertFalse(RestrictionSettings.isCopyRestricted(context))
    }
}
