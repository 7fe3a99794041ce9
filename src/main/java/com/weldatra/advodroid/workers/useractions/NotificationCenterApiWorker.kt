/*
 * Runs a notification-center action in the background. It injects its repository, reads an integer
 * action code and a string array of ids from the input data, and calls performAction with those
 * ids only when the code maps to EditActionType.OPEN. Missing ids, any other action, or an
 * exception thrown by the repository all end in Result.failure().
 */
package com.weldatra.advodroid.workers.useractions

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterRepository
import com.weldatra.advodroid.notificationcenter.ui.EditActionType
import javax.inject.Inject

class NotificationCenterApiWorker(context: Context, workerParams: WorkerParameters):
    CoroutineWorker(context, workerParams) {
    @Inject
    @Transient
    lateinit var notificationsCenterRepository: NotificationCenterRepository

    companion object {}

    override suspend fun doWork(): Result {
        // Injection has to come first, because the lateinit repository is read further down.
        WeldaTraApplication.getInjectionComponent().injectNotificationCenterApiWorker(this)
        val code = inputData.getInt("action", -1)
        // A missing "action" key yields -1, so actionType is null and the when below falls to
        // failure.
        val actionType = if (code < 0) null else EditActionType.all()[code]
        val targets = inputData.getStringArray("ids")?.toList() ?: listOf()

        if (targets.isEmpty()) {
            return Result.failure()
        }

        return when(actionType) {
            EditActionType.OPEN -> {
                try {
                    notificationsCenterRepository.performAction(EditActionType.OPEN.actionName(), targets)
                    Result.success()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Result.failure()
                }
            }
            else -> Result.failure()
        }
    }
}
