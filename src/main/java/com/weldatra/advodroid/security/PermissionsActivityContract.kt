/*
 * Requests one runtime permission through the system's multiple-permissions request action and
 * carries a caller callback back out with the result. createIntent stores the callback on the
 * contract instance, and parseResult returns it paired with the grant flag. So createIntent must
 * run before parseResult, and one instance holds only the latest callback.
 */
package com.weldatra.advodroid.security

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class PermissionsActivityContract : ActivityResultContract<Pair<String, () -> Unit>, Pair<Boolean, () -> Unit>>() {

    private fun doNothing() {}

    /**
     * Stays a no-op until createIntent replaces it, so a result parsed before any request returns
     * this.
     */
    private var callback: () -> Unit = { doNothing() }

    override fun createIntent(context: Context, input: Pair<String, () -> Unit>): Intent {
        callback = input.second
        return Intent(
            ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS
        ).putExtra(
            ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS,
            arrayOf(input.first)
        )
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Pair<Boolean, () -> Unit> {
        // A cancelled or failed request reports false but still hands back the stored callback.
        if (resultCode != Activity.RESULT_OK) {
            return Pair(false, callback)
        }
        // EXTRA_PERMISSION_GRANT_RESULTS contains an array of grant results mapping to
        // each permission requested. Therefore, simply indicate that at least one
        // permission was granted if any of those were granted
        val permissionArray =
            intent?.getIntArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS)
        // Stays false when the intent or its grant array is absent. For example, results [DENIED,
        // GRANTED] turn it true at the second entry and stop the loop.
        var permissionGranted = false
        if (permissionArray != null) {
            for (permission in permissionArray) {
                if (permission == PackageManager.PERMISSION_GRANTED){
                    permissionGranted = true
                    break
                }
            }
        }
        return Pair(permissionGranted, callback)
    }
}
