/*
 * Wraps the Google Play services checks used before push setup. checkPlayServices reports
 * availability as a boolean. When given an Activity, it also shows Google's error dialog and
 * reports user choices and the failure to a caller's consumer as integer action codes.
 * updateSecurityProvider asks Play services to update the security provider in the background and
 * posts Google's error notification when a failure is resolvable.
 */
package com.weldatra.advodroid.firebasemodule.pushNotifications

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.core.util.Consumer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import timber.log.Timber

/**
 * This class will check Google Play Service status.
 */
class GoogleUtils {
    companion object {
        /**
         * Action codes passed to the consumer; these constants are private, so callers must match
         * the raw integers.
         */
        private const val CANCEL_ACTION = 1
        private const val RESOLUTION_ACTION = 2
        private const val ERROR_ACTION = 3

        private const val MESSAGE_PLAY_SERVICES_RESOLUTION_LOG =
            "Could not find Google Play Services on this device"
        private const val MESSAGE_PLAY_SERVICES_ERROR = "Error. GooglePlayServices are not available"
        private const val MESSAGE_SECURITY_PROVIDER_ERROR =
            "Exception when trying to install a new security provider.\n"

        /**
         * Returns true only when Play services report SUCCESS; any other result returns false
         * after ERROR_ACTION is sent.
         */
        fun checkPlayServices(
            context: Context,
            checkActionConsumer: Consumer<Int>,
            positiveButtonText: String,
            negativeButtonText: String
        ): Boolean {

            val googleApi = GoogleApiAvailability.getInstance()
            val resultCode = googleApi.isGooglePlayServicesAvailable(context)
            if (resultCode != ConnectionResult.SUCCESS) {
                if (context is Activity) {
                    // The dialog can be null when no dialog applies to the result code; 2222 is
                    // passed as its request code.
                    val dialog: Dialog? = googleApi.getErrorDialog(context, resultCode, 2222)
                    dialog?.setCancelable(false)
                    // Custom buttons are set only for user-resolvable errors and only when the
                    // dialog is an AlertDialog, overriding any button of the same kind; otherwise
                    // the dialog shows as Google builds it.
                    if (googleApi.isUserResolvableError(resultCode) && dialog is AlertDialog) {
                        dialog.setButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            negativeButtonText
                        ) { dialog1, _ ->
                            dialog1.dismiss()
                            checkActionConsumer.accept(CANCEL_ACTION)
                        }
                        dialog.setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            positiveButtonText
                        ) { _, _ ->
                            val resolutionIntent = Intent()
                            val pendingIntent: PendingIntent? = GoogleApiAvailability.getInstance()
                                .getErrorResolutionPendingIntent(context, resultCode, 0)
                            // RESOLUTION_ACTION is sent before the resolution is launched, so it
                            // is reported even when no pending intent exists or sending fails.
                            checkActionConsumer.accept(RESOLUTION_ACTION)
                            if (pendingIntent != null) {
                                try {
                                    // A failure to send is only logged at debug level, and the
                                    // click handler returns normally.
                                    pendingIntent.send(context, 0, resolutionIntent)
                                } catch (ex: Exception) {
                                    Timber.d(
                                        MESSAGE_PLAY_SERVICES_RESOLUTION_LOG
                                    )
                                }
                            }
                        }
                    }

                    // Because the dialog is not cancelable, back presses and outside taps do not
                    // close it; only its buttons do.
                    dialog?.show()
                }

                // Runs for every failed check right after the dialog is shown. The consumer
                // therefore gets ERROR_ACTION first, and CANCEL_ACTION or RESOLUTION_ACTION only
                // later, when the user taps a button. For a non-Activity context, ERROR_ACTION is
                // the only code sent.
                checkActionConsumer.accept(ERROR_ACTION)

                Timber.e(MESSAGE_PLAY_SERVICES_ERROR)
                return false
            }
            return true
        }

        fun updateSecurityProvider(context: Context) {
            try {
                // Returns at once, and the listener runs later with the outcome; exceptions thrown
                // while starting the request are caught and logged.
                ProviderInstaller.installIfNeededAsync(
                    context,
                    object : ProviderInstaller.ProviderInstallListener {
                        // A successful install needs no further action.
                        override fun onProviderInstalled() {
                        }

                        override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
                            val availability = GoogleApiAvailability.getInstance()
                            // Failures that are not user-resolvable are dropped without notice.
                            if (availability.isUserResolvableError(errorCode)) {
                                availability.showErrorNotification(context, errorCode)
                            }
                        }
                    }
                )
            } catch (e: Exception) {
                Timber.e(MESSAGE_SECURITY_PROVIDER_ERROR + e)
            }
        }
    }
}
