/*
 * Offers static entry points for push setup and in-app review. checkAndRegister runs the Play
 * services check and enqueues a RegistrationWorker through WorkManager only when the check
 * succeeds. requestReview chains the review-info request into the review flow and then calls the
 * caller's listener.
 */
package com.weldatra.advodroid.firebasemodule.pushNotifications

import android.app.Activity
import android.content.Context
import androidx.core.util.Consumer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber

private const val MESSAGE_PLAY_SERVICE_ERROR = "Play service not installed"

class PushManagerUtil {
    companion object {

        /**
         * Asynchronous: returns before any review is shown, and the listener runs only if the
         * review info request succeeds.
         */
        fun requestReview(
            activity: Activity,
            onCompleteListener: () -> Unit
        ) {
            val reviewManager = ReviewManagerFactory.create(activity)
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                onReviewRequested(reviewManager, activity, onCompleteListener, task)
            }
        }

        private fun onReviewRequested(
            reviewManager: ReviewManager,
            activity: Activity,
            onCompleteListener: () -> Unit,
            task: Task<ReviewInfo>,
        ) {
            if (task.isSuccessful) {
                // When the launched flow completes, the listener is called whether or not a review
                // was actually shown, since the task result is not inspected.
                reviewManager.launchReviewFlow(
                    activity,
                    task.result
                ).addOnCompleteListener {
                    onReviewFlowComplete(onCompleteListener, it)
                }
            } else {
                // On failure the error is logged and the listener is never called.
                Timber.e(task.exception)
            }
        }

        private fun onReviewFlowComplete(onCompleteListener: () -> Unit, task: Task<Void>) {
            onCompleteListener.invoke()
        }

        fun prepare(context: Context) {
        }

        fun installSecurityProvider(context: Context) {
            GoogleUtils.updateSecurityProvider(context)
        }

        fun checkAndRegister(
            context: Context,
            checkActionConsumer: Consumer<Int>,
            positiveButtonText: String,
            negativeButtonText: String,
            key: String
        ) {
            // The check may show a dialog and reports its outcomes through the consumer by itself.
            if (GoogleUtils.checkPlayServices(
                    context,
                    checkActionConsumer,
                    positiveButtonText,
                    negativeButtonText
                )
            ) {
                scheduleRegistration(context)
            } else {
                Timber.i(MESSAGE_PLAY_SERVICE_ERROR)
            }
        }

        fun scheduleRegistration(context: Context) {
            try {
                val manager = WorkManager.getInstance(context)
                // Using a unique name with REPLACE means a newer request cancels and replaces any
                // pending or running registration, so repeated calls leave at most one queued.
                manager.enqueueUniqueWork(
                    RegistrationWorker::class.java.simpleName,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(RegistrationWorker::class.java).build()
                )
            } catch (exception: ClassNotFoundException) {
                exception.printStackTrace()
            }
        }
    }
}
