package com.weldatra.advodroid.activity

import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.login.LoginBootStrapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app starts as the launcher icon starts it: its own Application and Hilt component, then the
 * launcher activity, which sends a fresh install (no session, no bootstrap) to sign-in and closes.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {

    @Test
    fun freshInstallStartsAndRoutesToSignIn() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is WeldaTraApplication && app.initialized)

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(LoginBootStrapActivity::class.java.name, next.component?.className)
        assertTrue(launcher.isFinishing)
    }
}
