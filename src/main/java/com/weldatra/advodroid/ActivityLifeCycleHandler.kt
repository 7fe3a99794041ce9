package com.weldatra.advodroid

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the app's activities for the whole process: activityCount those created and not yet
 * destroyed (the task's depth), openActivityCount those started and not yet stopped (on screen).
 * Registered by WeldaTraApplication at start-up.
 */
class ActivityLifeCycleHandler : Application.ActivityLifecycleCallbacks {

    companion object {
        @JvmStatic
        @Volatile
        var activityCount: Int = 0
            private set

        @JvmStatic
        @Volatile
        var openActivityCount: Int = 0
            private set
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCount++
    }

    override fun onActivityStarted(activity: Activity) {
        openActivityCount++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (openActivityCount > 0) openActivityCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activityCount > 0) activityCount--
    }
}
