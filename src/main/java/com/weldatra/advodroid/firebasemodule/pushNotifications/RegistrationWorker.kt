/*
 * Fetches the Firebase Cloud Messaging token as background work and hands it to the app through a
 * permission-guarded broadcast. startWork returns a future that stays pending until the token task
 * completes. The completer then settles that future with success or failure.
 */
package com.weldatra.advodroid.firebasemodule.pushNotifications

import android.content.Context
import android.content.Intent
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

class RegistrationWorker(
    private val context: Context,
    val workerParams: WorkerParameters
) : ListenableWorker(context, workerParams) {

    /**
     * The future completes from the token listener rather than from this call, so the worker keeps
     * running across the asynchronous fetch.
     */
    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            fetchToken(this, completer)
        }

    companion object {
        private fun fetchToken(
            worker: RegistrationWorker,
            completer: CallbackToFutureAdapter.Completer<Result>
        ) = FirebaseMessaging.getInstance().token.addOnCompleteListener {
            onTokenFetched(completer, worker, it)
        }

        private fun onTokenFetched(
            completer: CallbackToFutureAdapter.Completer<Result>,
            worker: RegistrationWorker,
            task: Task<String>
        ) {
            if (task.isSuccessful) {
                // Broadcast the FCM token to receivers holding the push notification permission.
                val intent = Intent(worker.context.packageName + ".pushnotification.action")
                intent.putExtra("token", task.getResult())
                worker.context.sendBroadcast(
                    intent,
                    worker.context.packageName + ".pushnotification.broadcast"
                )
                // Success is reported only after the broadcast has been sent.
                completer.set(Result.success())
            } else {
                Timber.e(task.exception)
                // Failure returns without retry; a later scheduleRegistration call enqueues a new
                // attempt.
                completer.set(Result.failure())
            }
        }
    }
}
