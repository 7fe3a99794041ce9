/*
 * doWork first fills the injected fields, then reads the program id, program identifier and
 * session id that createWorkRequest put in the input data. It calls the admin service's logout
 * with the session in the Authorization-style header, and only on an HTTP success marks the
 * program logged out on the main thread. Every problem, whether a missing session, an HTTP error
 * or an exception, ends in Result.failure, so WorkManager never retries.
 */
package com.weldatra.advodroid.workers.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Ends a program's session on the server in the background. The session id travels in the input
 * data, because the local session is cleared before the worker runs; once the server has ended
 * it, the program is marked logged out.
 */
class LogoutWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    @Inject
    @Transient
    lateinit var programDataCacheManager: ProgramDataCacheManager

    @Inject
    @Transient
    lateinit var retrofitHelper: RetrofitHelper

    override suspend fun doWork(): Result {
        // Must come before anything touches the lateinit fields, or they throw
        // UninitializedPropertyAccessException.
        WeldaTraApplication.getInjectionComponent().injectLogoutWorker(this)

        val programId = inputData.getString(KEY_PROGRAM_ID)
        val programIdentifier = inputData.getString(KEY_PROGRAM_IDENTIFIER)
        val sessionId = inputData.getString(KEY_SESSION_ID)
        // Without a session there is nothing to end on the server.
        if (sessionId.isNullOrBlank()) {
            // A failure result, not retry: without a session the job is dropped.
            return Result.failure()
        }

        return try {
            // programId may be null and is passed through as given.
            val response = retrofitHelper.getAdminService().logout(
                programId,
                applicationContext.packageName,
                null,
                "WeldaTraAuth sessionId=\"$sessionId\""
            )
            if (!response.isSuccessful) {
                // A non-2xx answer becomes an ApiErrorResponse carrying the body and status code;
                // the catch below turns it into failure.
                throw ApiErrorResponse(response.errorBody()?.string(), response.code())
            }
            programIdentifier?.let {
                // The cache update runs on the main thread. It is skipped when no identifier was
                // passed, even though the server logout succeeded.
                withContext(Dispatchers.Main) { programDataCacheManager.logOutProgram(it) }
            }
            Result.success()
        } catch (e: Throwable) {
            Timber.e(e)
            // Logged and dropped; no retry is requested.
            Result.failure()
        }
    }

    companion object {
        private const val KEY_PROGRAM_ID = "LogoutWorker_PROGRAM_ID"
        private const val KEY_PROGRAM_IDENTIFIER = "LogoutWorker_PROGRAM_IDENTIFIER"
        private const val KEY_SESSION_ID = "LogoutWorker_SESSION_ID"

        /**
         * Tagged with the class's simple name so callers can look up or cancel all logout work by
         * that tag.
         */
        @JvmStatic
        fun createWorkRequest(programId: String?, programIdentifier: String?, sessionId: String?): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(LogoutWorker::class.java)
                .addTag(LogoutWorker::class.java.simpleName)
                .setInputData(
                    workDataOf(
                        KEY_PROGRAM_ID to programId,
                        KEY_PROGRAM_IDENTIFIER to programIdentifier,
                        KEY_SESSION_ID to sessionId
                    )
                )
                .build()
    }
}
