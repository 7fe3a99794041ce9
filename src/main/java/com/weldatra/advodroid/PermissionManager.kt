package com.weldatra.advodroid

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission requests. A permission already granted calls back at once; otherwise the
 * user is shown why it is needed and the system request follows. The system answer goes to the
 * caller's onRequestPermissionsResult (for the request code given) or to its result launcher.
 */
object PermissionManager {

    /**
     * Told whether the permissions were granted; implement either pair of methods.
     */
    interface PermissionGrantedCallback {
        fun onPermissionGranted(requestCode: Int) = onGranted(requestCode)

        fun onPermissionDenied(requestCode: Int) = onDenied(requestCode)

        fun onGranted(reqCode: Int) {}

        fun onDenied(reqCode: Int) {}
    }

    @JvmStatic
    fun hasPermission(permission: String, context: Context?): Boolean =
        context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks for one [permission]; when the system advises it, [rationale] is shown first.
     */
    @JvmStatic
    fun requestPermission(
        permission: String,
        rationale: String,
        activity: Activity,
        requestCode: Int,
        callback: PermissionGrantedCallback
    ) {
        if (hasPermission(permission, activity)) {
            callback.onPermissionGranted(requestCode)
            return
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onPermissionDenied(requestCode) }
                .show()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }

    /**
     * Asks for the [permissions] (permission to reason) not yet granted, after a dialog with
     * [title], [description] and the reasons. The answer arrives in the activity's
     * onRequestPermissionsResult under [requestCode].
     */
    @JvmStatic
    fun requestPermissions(
        permissions: Map<String, String>,
        title: String,
        description: String,
        @DrawableRes icon: Int,
        requestCode: Int,
        callback: PermissionGrantedCallback,
        activity: Activity
    ) {
        val missing = missing(permissions, activity)
        if (missing.isEmpty()) {
            callback.onPermissionGranted(requestCode)
            return
        }
        showDialog(activity, missing, title, description, icon, requestCode, callback) {
            ActivityCompat.requestPermissions(activity, missing.keys.toTypedArray(), requestCode)
        }
    }

    /**
     * As above, with the answer going to [launcher] (a RequestMultiplePermissions launcher).
     */
    @JvmStatic
    fun requestPermissions(
        permissions: Map<String, String>,
        title: String,
        description: String,
        @DrawableRes icon: Int,
        requestCode: Int,
        callback: PermissionGrantedCallback,
        launcher: ActivityResultLauncher<*>,
        context: Context
    ) {
        if (missing(permissions, context).isEmpty()) {
            callback.onPermissionGranted(requestCode)
            return
        }
        showPermissionRationale(permissions, title, description, icon, requestCode, callback, launcher, context)
    }

    /**
     * Explains the permissions not yet granted, then launches [launcher] for them; declining
     * calls onPermissionDenied.
     */
    @JvmStatic
    fun showPermissionRationale(
        permissions: Map<String, String>,
        title: String,
        description: String,
        @DrawableRes icon: Int,
        requestCode: Int,
        callback: PermissionGrantedCallback,
        launcher: ActivityResultLauncher<*>,
        context: Context
    ) {
        val missing = missing(permissions, context).ifEmpty { permissions }
        showDialog(context, missing, title, description, icon, requestCode, callback) {
            @Suppress("UNCHECKED_CAST")
            (launcher as ActivityResultLauncher<Array<String>>).launch(missing.keys.toTypedArray())
        }
    }

    private fun missing(permissions: Map<String, String>, context: Context): Map<String, String> =
        permissions.filterKeys { !hasPermission(it, context) }

    private fun showDialog(
        context: Context,
        permissions: Map<String, String>,
        title: String,
        description: String,
        @DrawableRes icon: Int,
        requestCode: Int,
        callback: PermissionGrantedCallback,
        onAccept: () -> Unit
    ) {
        val reasons = permissions.values.filter { it.isNotBlank() }
        val message = if (reasons.isEmpty()) description
        else description + "\n\n" + reasons.joinToString("\n") { "• $it" }
        AlertDialog.Builder(context)
            .setIcon(icon)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> onAccept() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onPermissionDenied(requestCode) }
            .show()
    }
}
