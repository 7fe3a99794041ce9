package com.weldatra.advodroid.restrictions

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.WindowManager
import androidx.core.content.ContextCompat
import java.util.WeakHashMap

/**
 * Applies the managed configuration to the screens: the screen shown follows changes made while
 * it is started, and the sign-in can read the configured credentials.
 */
class RestrictionHandler {

    private val receivers = WeakHashMap<Activity, BroadcastReceiver>()

    fun onActivityStarted(activity: Activity) {
        if (receivers.containsKey(activity)) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                applyRestrictions(activity)
            }
        }
        ContextCompat.registerReceiver(
            activity, receiver, IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        receivers[activity] = receiver
    }

    fun onActivityResumed(activity: Activity) {
        applyRestrictions(activity)
    }

    fun onActivityStopped(activity: Activity) {
        receivers.remove(activity)?.let { activity.unregisterReceiver(it) }
    }

    /** The configured sign-in email; null when none. */
    fun getEmail(context: Context): String? = RestrictionSettings.getString(context, RestrictionSettings.KEY_EMAIL)

    fun getPassword(context: Context): String? = RestrictionSettings.getString(context, RestrictionSettings.KEY_PASSWORD)

    companion object {
        /** A restricted configuration makes the activity's window secure (no screenshots). */
        @JvmStatic
        fun applyRestrictions(activity: Activity) {
            if (RestrictionSettings.isScreenshotRestricted(activity)) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
}
