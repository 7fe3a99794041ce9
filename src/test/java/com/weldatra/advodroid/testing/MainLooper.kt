package com.weldatra.advodroid.testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds: network answers arrive on other threads first. */
fun <T : Any> awaitMain(timeoutMs: Long = 30_000, done: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        done()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/**
 * The app keeps its encrypted preferences in static fields for the process's life, while
 * Robolectric starts each test on a fresh device: a test that signs in clears them afterwards.
 */
fun clearSignedInState() {
    com.weldatra.advodroid.StateManager.clearPrefs()
    com.weldatra.advodroid.statemanagers.AppStateManager.getAppStatePreference().edit().clear().commit()
    com.weldatra.advodroid.statemanagers.AppStateManager.getBootstrapPreference().edit().clear().commit()
}
