package com.weldatra.advodroid.deeplinking.util

import android.app.Activity
import android.content.Intent
import com.weldatra.advodroid.activity.MainActivity

/**
 * A screen opened straight from a deep link is alone in its task; leaving it goes to the main
 * screen instead of out of the app.
 */
object DeeplinkBackstackManagment {

    /** Puts the main screen under the leaving screen. */
    @JvmStatic
    fun restoreBackstack(activity: Activity) {
        activity.startActivity(MainActivity.newIntent(activity))
        activity.finish()
    }

    @JvmStatic
    fun handleBackNavigation(activity: Activity) {
        restoreBackstack(activity)
    }

    /** Opens the main screen on the given tab. */
    @JvmStatic
    fun openDestination(activity: Activity, tab: String) {
        activity.startActivity(MainActivity.newIntentForTab(activity, tab))
        activity.finish()
    }

    /** Starts a fresh task on the main screen. */
    @JvmStatic
    fun clearBackstack(activity: Activity) {
        activity.startActivity(
            MainActivity.newIntentWithFlags(activity, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }
}
