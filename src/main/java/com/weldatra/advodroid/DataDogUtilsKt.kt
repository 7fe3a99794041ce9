/*
 * Asks the user for tracking consent with a dialog that only its buttons can close, and applies
 * the answer both to the stored setting and to the running SDK. showConsentDialogIfNeeded opens it
 * only while the stored value maps to PENDING, so a recorded answer is not asked for again.
 */
@file:JvmName("DataDogUtilsKt")

package com.weldatra.advodroid

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import com.weldatra.advodroid.statemanagers.AppStateManager

fun showConsentDialogIfNeeded(activity: Activity) {
    val consent = DataDogTrackingConsentEnum.toTrackingConsent(AppStateManager.getDatadogTrackingConsent())
    if (consent == TrackingConsent.PENDING) {
        showConsentDialog(activity)
    }
}

fun showConsentDialog(activity: Activity, listener: TrackingConsentListener? = null) {
    val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
        .apply {
            setCancelable(false)
            setTitle(activity.getString(R.string.dd_consent_alert_title))
            setMessage(activity.getString(R.string.dd_consent_alert_message))
            // Either button first tells the optional listener, then stores the matching enum value
            // and dismisses the dialog.
            setNegativeButton(
                R.string.common_dont_allow
            ) { dialog, _ ->
                listener?.onConsentResult(false)
                val consent = DataDogTrackingConsentEnum.NOT_GRANTED.value
                saveConsentAndDismiss(consent, dialog)
            }
            setPositiveButton(R.string.common_allow) { dialog, _ ->
                listener?.onConsentResult(true)
                val consent = DataDogTrackingConsentEnum.GRANTED.value
                saveConsentAndDismiss(consent, dialog)
            }
        }
    builder.create().show()
}

/**
 * The consent is saved before the SDK is told, so the next initialize reads the same answer that
 * the SDK now uses.
 */
private fun saveConsentAndDismiss(consent: String, dialog: DialogInterface) {
    AppStateManager.setDatadogTrackingConsent(consent)
    dialog.dismiss()
    val trackingType = DataDogTrackingConsentEnum.toTrackingConsent(consent)
    Datadog.setTrackingConsent(trackingType)
}
