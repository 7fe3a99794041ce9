/*
 * Handles taps on the submission card's add actions by starting SubmitContentActivity with the
 * chosen SubmitContentType in the "submit_content_type" extra. Each add action goes through the
 * event queue's tap check before doing anything. Photo and video first store their type in
 * selectedType and then check storage permission. When a prompt is needed, the launch happens
 * later from the permission callback through launchSelectedType, which reads the stored type.
 * selectedType must therefore be set before checkStoragePermission runs.
 */
package com.weldatra.advodroid.submitcontent

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.weldatra.advodroid.PermissionManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.events.SnackBarNotificationEvent
import com.weldatra.advodroid.ui.base.eventhandling.ShortListCardModelClickHandler
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.Util
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class SubmissionStatsClickHandler(cacheManager: CacheManager, eventQueue: EventQueue) :
    ShortListCardModelClickHandler(cacheManager, eventQueue, "submission"
) {
    /**
     * Carries the type to launch across the permission request. While it is UNKNOWN,
     * startSubmitActivity starts nothing.
     */
    var selectedType: SubmitContentType = SubmitContentType.UNKNOWN

    fun checkStoragePermission(
        context: Activity,
        permissionLauncher: ActivityResultLauncher<*>
    ) {
        var permissionsNeeded = HashMap<String, String>()
        // Write access to external storage is only requested where the platform still needs it
        if (!Util.hasScopedStorage()) {
            permissionsNeeded[Manifest.permission.WRITE_EXTERNAL_STORAGE] = context.getString(R.string.write_to_external_storage)
        }
        // On scoped-storage devices the map stays empty, so the activity starts at once without
        // any prompt.
        if (permissionsNeeded.isEmpty()) {
            launchSelectedType(context)
        } else {
            // The launch is deferred to onPermissionGranted, which reads selectedType when it
            // runs. If another tap changes selectedType before the answer arrives, the newer type
            // is the one launched.
            PermissionManager.requestPermissions(
                permissionsNeeded,
                context.getString(R.string.file_access),
                context.getString(R.string.file_access_permission_description, context.getString(R.string.app_name)),
                R.drawable.permissions_file,
                0,
                object : PermissionManager.PermissionGrantedCallback {
                    override fun onPermissionGranted(requestCode: Int) {
                        launchSelectedType(context)
                    }

                    // Denial only posts a snackbar. Nothing is launched, and selectedType keeps
                    // its value.
                    override fun onPermissionDenied(requestCode: Int) {
                        EventBus.getDefault().post(
                            SnackBarNotificationEvent(
                                context.getString(R.string.write_to_external_storage_denied)
                            )
                        )
                    }
                }, permissionLauncher, context)
        }
    }

    fun startSubmitActivity(context: Context, type: SubmitContentType) {
        // UNKNOWN is skipped silently, so a launch with no type chosen does nothing.
        if (type != SubmitContentType.UNKNOWN) {
            val intent = Intent(context, SubmitContentActivity::class.java)
            // This key must match the one SubmissionHandlerFactory reads, or the factory falls
            // back to its image default.
            intent.putExtra("submit_content_type", type)
            context.startActivity(intent)
        }
    }

    fun onAddArticle(context: Context) {
        // When shouldFire refuses the tap, neither the activity start nor the analytics event
        // happens.
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            startSubmitActivity(context, SubmitContentType.ARTICLE)
            trackEvent("ADV:Submit:AddArticle:tap")
        }
    }


    fun onAddLink(context: Context) {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            startSubmitActivity(context, SubmitContentType.LINK)
            trackEvent("ADV:Submit:AddLink:tap")
        }
    }

    fun onAddNote(context: Context) {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            startSubmitActivity(context, SubmitContentType.NOTE)
            trackEvent("ADV:Submit:AddNote:tap")
        }
    }

    fun onAddPhoto(context: Activity, permissionLauncher: ActivityResultLauncher<*>) {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            // This is set before the permission check because the granted callback launches
            // whatever selectedType holds at that moment.
            selectedType = SubmitContentType.IMAGE
            checkStoragePermission(context, permissionLauncher)
            trackEvent("ADV:Submit:AddPhoto:tap")
        }
    }

    fun onAddVideo(context: Activity, permissionLauncher: ActivityResultLauncher<*>) {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            selectedType = SubmitContentType.VIDEO
            checkStoragePermission(context, permissionLauncher)
            trackEvent("ADV:Submit:AddVideo:tap")
        }
    }

    fun launchSelectedType(context: Context) {
        startSubmitActivity(context, selectedType)
    }

    /**
     * For IMAGE and VIDEO this assignment is repeated by onAddPhoto and onAddVideo. For LINK, NOTE
     * and ARTICLE it only records the choice, since those paths pass the type directly. Any other
     * value, such as UNKNOWN, is stored and nothing else happens.
     */
    fun onContentTypeSelected(type: SubmitContentType, context: Activity,  permissionLauncher: ActivityResultLauncher<*>) {
        selectedType = type
        when (type) {
            SubmitContentType.IMAGE -> onAddPhoto(context, permissionLauncher)
            SubmitContentType.VIDEO -> onAddVideo(context, permissionLauncher)
            SubmitContentType.LINK -> onAddLink(context)
            SubmitContentType.NOTE -> onAddNote(context)
            SubmitContentType.ARTICLE -> onAddArticle(context)
            else -> {}
        }
    }

    /**
     * This is the single point for analytics in this class, and it passes the event name unchanged
     * to BehaviorAnalytics.
     */
    fun trackEvent(eventName: String) {
        BehaviorAnalytics.trackEvent(eventName)
    }
}
