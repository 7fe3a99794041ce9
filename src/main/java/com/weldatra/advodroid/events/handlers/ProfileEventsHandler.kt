/*
 * Turns profile-related bus events into snackbars on the given view, and offers a retry action
 * that enqueues the avatar upload worker again. Construction injects dependencies through the
 * application component and attaches the handler to the owner's lifecycle. From then on the
 * handler subscribes to the default EventBus on resume, unsubscribes on pause, and detaches itself
 * from the lifecycle on destroy. Both subscribers are delivered on the main thread.
 */
package com.weldatra.advodroid.events.handlers

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.events.PostNotPublishedEvent
import com.weldatra.advodroid.events.UploadAvatarEvent
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.workers.service.UploadProfileImageWorker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileEventsHandler(private val lifecycleOwner: LifecycleOwner, private val view: View) : LifecycleEventObserver {

    init {
        WeldaTraApplication.getInjectionComponent().injectProfileEventsHandler(this)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(postNotPublishedEvent: PostNotPublishedEvent) {
        SnackBarUtils.showSnackBar(view, postNotPublishedEvent.message, false, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(uploadAvatarEvent: UploadAvatarEvent) {
        // Statuses other than FAILURE and IMAGE_DELETED_ONDEVICE show nothing. Only a failure
        // offers a retry action, and its lambda captures the original event so the retry reuses
        // that event's image path and name.
        if (uploadAvatarEvent.status === UploadAvatarEvent.Status.FAILURE)
            SnackBarUtils.showSnackBar(view, R.string.avatar_upload_failure, false, false, R.string.retry) { retryAvatarUpload(uploadAvatarEvent) }
        else if (uploadAvatarEvent.status === UploadAvatarEvent.Status.IMAGE_DELETED_ONDEVICE)
            SnackBarUtils.showSnackBar(view, R.string.post_submission_deleted_image, false, true)

    }

    private fun retryAvatarUpload(uploadAvatarEvent: UploadAvatarEvent) {
        // The program and session ids are read from StateManager when retry is tapped, not taken
        // from the event. The event's image path is passed as both the first and the last
        // argument.
        UploadProfileImageWorker.enqueue(
            uploadAvatarEvent.imagePath,
            uploadAvatarEvent.imageName,
            StateManager.getProgramId(),
            StateManager.getSessionId(),
            uploadAvatarEvent.imagePath
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> EventBus.getDefault().register(this)
            Lifecycle.Event.ON_PAUSE -> EventBus.getDefault().unregister(this)
            Lifecycle.Event.ON_DESTROY -> lifecycleOwner.lifecycle.removeObserver(this)
            else -> {}
        }
    }
}
