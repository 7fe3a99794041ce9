/*
 * Routes snackbar-related bus events to SnackBarUtils on the given view, and handles failed
 * content submissions by cancelling their work and offering a retry. Unlike the resume/pause
 * handlers, this one registers with the default EventBus in its constructor and stays subscribed
 * until the owner's ON_DESTROY, when it unregisters and detaches from the lifecycle. Events
 * therefore still arrive while the owner is paused. All subscribers are delivered on the main
 * thread. A retry logs an analytics tap, then enqueues a new PostSubmissionWorker with the event's
 * submission under a fresh random tag.
 */
package com.weldatra.advodroid.events.handlers

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkManager
import com.google.android.material.snackbar.Snackbar
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.events.LoginSuccessfulEvent
import com.weldatra.advodroid.events.NoNetworkEvent
import com.weldatra.advodroid.events.SnackBarEvent
import com.weldatra.advodroid.events.SnackBarNotificationEvent
import com.weldatra.advodroid.events.SnackBarProgramSettingsEvent
import com.weldatra.advodroid.events.SubmitContentEvent
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.workers.content_submission.PostSubmissionWorker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.UUID

class SnackBarEventsHandler(private val lifecycleOwner: LifecycleOwner, private val view: View) : LifecycleEventObserver {
    init {
        WeldaTraApplication.getInjectionComponent().inject(this)
        EventBus.getDefault().register(this)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(noNetworkEvent: NoNetworkEvent?) {
        SnackBarUtils.showNoNetworkSnackBar(WeakReference(view.context), false)
    }

    /**
     * Because the subscription is sticky, a LoginSuccessfulEvent posted before registration is
     * still delivered on register. Removing it first stops the same message from being delivered
     * again on a later sticky registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(loginSuccessfulEvent: LoginSuccessfulEvent?) {
        EventBus.getDefault().removeStickyEvent(loginSuccessfulEvent)
        SnackBarUtils.showSnackBar(view, R.string.login_successful, false, false, null, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(snackBarNotificationEvent: SnackBarNotificationEvent) {
        SnackBarUtils.showSnackBar(view, snackBarNotificationEvent.message, false, false, null, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(snackBarProgramSettingsEvent: SnackBarProgramSettingsEvent?) {
        SnackBarUtils.showSnackBar(view, R.string.permission_not_granted, false, false, R.string.common_launch) { openAppSettings() }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                lifecycleOwner.lifecycle.removeObserver(this)
                EventBus.getDefault().unregister(this)
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(submitContentEvent: SubmitContentEvent) {
        if (submitContentEvent.status === SubmitContentEvent.Status.FAILURE) {
            // stop the workers of the failed submission
            submitContentEvent.workerTag?.let {
                WorkManager.getInstance(WeldaTraApplication.getInstance())
                    .cancelAllWorkByTag(it)
            }
            SnackBarUtils.showSnackBar(view, R.string.post_submission_failure, false, false, R.string.retry) { retrySubmission(submitContentEvent) }
        } else if (submitContentEvent.status === SubmitContentEvent.Status.IMAGE_DELETED_ON_DEVICE) {
            submitContentEvent.workerTag?.let {
                WorkManager.getInstance(WeldaTraApplication.getInstance())
                    .cancelAllWorkByTag(it)
            }
            SnackBarUtils.showSnackBar(view, R.string.post_submission_deleted_image, false, true, null,null)
        }
    }

    private fun retrySubmission(submitContentEvent: SubmitContentEvent) {
        trackRetryTap()
        // A fresh UUID tag separates the retried work from the tag of the failed run, so if this
        // retry also fails, the cancel step stops only its own work.
        val uniqueWorkerTag = UUID.randomUUID().toString()
        PostSubmissionWorker.enqueue(
            uniqueWorkerTag,
            submitContentEvent.submission
        )
    }

    fun trackRetryTap() {
        BehaviorAnalytics.trackEvent("ADV:Submit:Retry:tap")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(snackBarEvent: SnackBarEvent) {
        // Duration is turned into the third and fourth arguments. For example, LENGTH_SHORT gives
        // false, true; LENGTH_INDEFINITE gives true, false; LENGTH_LONG gives true, true. The
        // action is wrapped in a Runnable only when present, otherwise null is passed.
        SnackBarUtils.showCustomSnackBar(view, snackBarEvent.message, snackBarEvent.duration != Snackbar.LENGTH_SHORT, snackBarEvent.duration != Snackbar.LENGTH_INDEFINITE, snackBarEvent.actionText,
            if (snackBarEvent.action != null) Runnable { snackBarEvent.action!!.run() } else null)
    }
    private fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package URI points the application details settings screen at this app, where the
        // user can change its permissions.
        intent.data = Uri.fromParts("package", view.context.packageName, null)
        view.context.startActivity(intent)
    }
}
