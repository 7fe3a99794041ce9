/*
 * Restarts the app from LauncherActivity when the given activity is not its task root and the
 * activity manager reports no app tasks. The check is skipped entirely when Util says task
 * checking is disabled.
 */
package com.weldatra.advodroid.security

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent

import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.util.Util

fun relaunchIfNoTasks(activity: Activity) {
    if (!Util.isTaskCheckDisabled() && !activity.isTaskRoot) {
        ActivityManager.RecentTaskInfo()
        val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = am.appTasks

        // No task left for the app: restart it from the launcher
        if (tasks.size == 0) {
            activity.finishAffinity()
            val intent = Intent(activity, LauncherActivity::class.java)
            // Clear-task makes the launcher the root of a fresh task. The activity is started from
            // the application instance because this activity's affinity has just been finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            WeldaTraApplication.getInstance().startActivity(intent)
        }
    }
}
