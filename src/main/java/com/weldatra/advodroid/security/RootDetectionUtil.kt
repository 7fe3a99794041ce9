/*
 * Looks for signs of root: su or magisk files under a fixed list of directories, and test-keys in
 * the build tags. ensureNotRooted returns true only when none of these signs are found. Otherwise
 * it may clear local data when no user id is stored. It then shows a snackbar if no
 * developer-settings activity resolves, or a non-cancelable dialog pointing to settings, and
 * returns false in both cases.
 */
package com.weldatra.advodroid.security

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.appcompat.app.AlertDialog

import com.weldatra.advodroid.R
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.util.AccountUtils
import com.weldatra.advodroid.util.ui.SnackBarUtils

import java.io.File
import java.lang.ref.WeakReference

import timber.log.Timber

object RootDetectionUtil {

    @JvmStatic
    fun ensureNotRooted(context: Context): Boolean {
        return if (isRooted(context)) {

            // Runs before either the snackbar or the dialog, and only when the stored user id is
            // blank.
            if (SessionManager.isUserIdBlank(context)) {
                AccountUtils.clearLocalDataLogout(context, false)
                Timber.d("onActivityResumed: clearLocalDataLogout")
            }

            val intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)

            if (intent.resolveActivity(context.packageManager) == null) {
                // A context that is not an Activity becomes a weak reference to null here.
                SnackBarUtils.showSnackbar(WeakReference<Activity>(context as? Activity), null, R.string.message_description)
                return false
            }

            showRootDialog(context)
            false
        } else {
            true
        }
    }

    /**
     * Each entry ends with a slash, so appending a file name gives a full path; for example
     * "/sbin/" plus "su" gives "/sbin/su".
     */
    private val rootPaths = arrayOf("/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
        "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
        "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/")

    /**
     * Recomputed on every read and stops at the first directory that holds an su file.
     */
    val hasSuBinary: Boolean
        get() {
            var path: String

            for (i in rootPaths.indices) {
                path = rootPaths[i] + "su"
                if (File(path).exists()) return true
            }

            return false
        }

    val hasTestKeys: Boolean
        get() {
            val tags = Build.TAGS
            return tags.contains("test-keys")
        }

    val hasMagiskFiles: Boolean
        get() {
            var path: String

            for (i in rootPaths.indices) {
                path = rootPaths[i] + "magisk"
                if (File(path).exists()) return true
            }

            return false
        }

    /**
     * Neither a back press nor a touch outside dismisses this dialog, so the settings button is
     * the only way to leave it.
     */
    fun showRootDialog(context: Context) {
        val alert = AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setCancelable(false)
            .setOnCancelListener { dialogInterface ->
                finishActivity(context, dialogInterface)
            }
            .setMessage(context.getString(R.string.message_description))
            .setPositiveButton(R.string.settings) { dialogInterface, which ->
                openDeveloperSettings(context, dialogInterface, which)
            }
            .create()

        alert.setCanceledOnTouchOutside(false)
        alert.show()
    }

    private fun finishActivity(context: Context, dialogInterface: DialogInterface?) {
        if (context is Activity) {
            context.finishAffinity()
        }
    }

    private fun openDeveloperSettings(context: Context, dialogInterface: DialogInterface?, which: Int) {
        // If the development settings screen fails to start, this falls back to the general
        // settings screen. That second call is not wrapped in a try.
        try {
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
        } catch (e: Exception) {
            e.printStackTrace()
            context.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    fun isRooted(context: Context): Boolean {
        // Short-circuits left to right, so both file scans run before the build tag check. The
        // context argument is not used.
        return hasSuBinary || hasMagiskFiles || hasTestKeys
    }

}
