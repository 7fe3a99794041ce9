/*
 * Builds email intents and shows them through a chooser, one for feedback and one for a data
 * export or erasure request. Subject and body are filled from cached install data, the app
 * version, the profile, the device model and the locale. Every exception is caught. Only the
 * feedback flow records a success or error tracking event.
 */
package com.weldatra.advodroid.util

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.cache.CacheManager
import java.util.Locale

object IntentUtils {
    public fun sendFeedback(activity: Activity) {
        try {
            val cm = CacheManager.instance;
            val deviceId = cm.programDataCacheManager.installId
            // The appKey value is not used as a recipient. It is the first format argument of the
            // body, and the address comes from a string resource.
            val recipients = cm.programDataCacheManager.appKey
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(activity.getString(R.string.feedback_email))
            )
            intent.putExtra(
                Intent.EXTRA_SUBJECT,
                activity.getString(R.string.feedback_subject, Util.getAppVersion(activity))
            )
            intent.putExtra(
                Intent.EXTRA_TEXT,
                activity.getString(
                    R.string.feedback_body,
                    recipients,
                    deviceId,
                    Util.getAppVersion(activity),
                    Build.MODEL,
                    StateManager.getProfileId(),
                    Locale.getDefault().toString()
                )
            )
            // This MIME type limits the chooser to apps that handle email messages.
            intent.type = "message/rfc822"
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_feedback)))
            // Tracked once startActivity returns, which means the chooser was shown, not that a
            // message was sent.
            CommonTrackingUtil.trackEvent("ADV:Feedback:success")
        } catch (e: Exception) {
            // Covers any failure, including a missing handler for the intent or a missing string
            // resource.
            CommonTrackingUtil.trackEvent("ADV:Feedback:error")
        }
    }

    public fun sendDataRequestEmail(activity: Activity, export: Boolean) {
        try {
            val cm = CacheManager.instance;
            val deviceId = cm.programDataCacheManager.installId
            val programId = StateManager.getProgramId()
            val profileData = cm.getProfileData();
            // "n/a" is used both when there is no profile and when the resolved name is blank, so
            // the body never gets an empty field.
            val userName = profileData?.let { UserUtils.getUserName(it).ifBlank { "n/a" } } ?: "n/a"
            val userEmail = profileData?.getEmail() ?: "n/a"
            val userProfile = profileData?.profile?.name ?: "n/a"
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    cm.programDataCacheManager.gdprContacts
            )
            // The export flag picks the subject, body and chooser title together, and each is
            // keyed by the install id.
            intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    if (export) activity.getString(R.string.export_data_subject, deviceId) else activity.getString(R.string.forget_me_subject, deviceId)
            )
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    if (export) activity.getString(R.string.export_me_body, deviceId, userName, userEmail, userProfile, deviceId, programId) else activity.getString(R.string.forgot_me_body, deviceId, userName, userEmail, userProfile, deviceId, programId)
            )
            intent.type = "message/rfc822"
            activity.startActivity(Intent.createChooser(intent, if (export) activity.getString(R.string.export_my_data) else activity.getString(R.string.forget_me)))
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
