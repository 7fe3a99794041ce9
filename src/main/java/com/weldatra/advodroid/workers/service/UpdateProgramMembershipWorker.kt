/*
 * Runs a program membership update in the background through WorkManager. enqueue and
 * createRequest pack the feed id, a JSON request string, the membership id and a dismiss flag into
 * the worker's input data. doWork injects dependencies, checks the input and calls
 * updatedMembership. That method parses the JSON, sends it to the v2 admin API and saves the
 * returned status in StateManager. It then removes the feed if the dismiss flag is set and posts
 * UpdateFeedEvent; any thrown error becomes a failure result.
 */
package com.weldatra.advodroid.workers.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.JsonObject
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.ProgramMembershipRequestResponse
import com.weldatra.advodroid.api.retrofit.AdminApiService
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.events.UpdateFeedEvent
import com.weldatra.advodroid.util.network.JsonUtil
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Worker that posts a program membership update and optionally hides the feed.
 */
class UpdateProgramMembershipWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Set by the injection call at the start of doWork, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    @Transient
    lateinit var mFeedRepository: FeedRepository

    @Inject
    @Transient
    lateinit var mRetrofitHelper: RetrofitHelper

    override suspend fun doWork(): Result {
        // This must run before updatedMembership, because both lateinit fields are set only here.
        WeldaTraApplication.getInjectionComponent().injectUpdateProgramMembershipWorker(this)

        val request = inputData.getString(KEY_REQUEST)
        val programMembershipId = inputData.getString(KEY_PROGRAM_MEMBERSHIP_ID)
        val isDismissFeed = inputData.getBoolean(KEY_DISMISS_FEED, false)
        // A missing or blank request or membership id fails at once, without any network call or
        // event.
        if (request.isNullOrBlank() || programMembershipId.isNullOrBlank()) {
            return Result.failure()
        }

        // Every Throwable is logged and mapped to failure, including the ApiErrorResponse thrown
        // for error replies, so WorkManager does not retry.
        return try {
            updatedMembership(request, programMembershipId, isDismissFeed)
            Result.success()
        } catch (e: Throwable) {
            Timber.e(e)
            Result.failure()
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun updatedMembership(request: String, programMembershipId: String, isDismissFeed: Boolean) {
        val adminApiService = mRetrofitHelper.versionedRetrofit("v2").create(AdminApiService::class.java)
        // If the request string parses to null, the method returns early with no API call, and
        // doWork still reports success.
        val body = JsonUtil.fromJson(request, JsonObject::class.java) ?: return
        val response = adminApiService.updateProgramMembership(programMembershipId, body)
        // A 2xx reply with a null body also yields null here and is then treated like an HTTP
        // error.
        val requestResponse: ProgramMembershipRequestResponse? = if (response.isSuccessful) response.body() else null

        requestResponse ?: throw ApiErrorResponse(response.errorBody()?.string(), response.code())

        StateManager.run {
            setProgramMembershipStatus(requestResponse.programMembershipStatus)
            // The private profile warning flag is reset to false on every successful update.
            setProgramMembershipHidePrivateProfileWarning(false)
        }

        if (isDismissFeed) {
            refreshFeed()
        }

        // Posted after every successful update, whether or not the feed was removed.
        EventBus.getDefault().post(UpdateFeedEvent(false))
    }

    private fun refreshFeed() {
        // Does nothing when no feed id was passed, because createInputData accepts a null feedId.
        inputData.getString(KEY_FEED_ID)?.let {
            mFeedRepository.removeFeed(it)
        }
    }

    companion object {
        private const val KEY_REQUEST = "UpdateProgramMembershipWorker_KEY_REQUEST"
        private const val KEY_PROGRAM_MEMBERSHIP_ID = "program_membership_id"
        private const val KEY_FEED_ID = "feed_id"
        private const val KEY_DISMISS_FEED = "UpdateProgramMembershipWorker_DISMISS_FEED"

        /**
         * KEEP drops this request if unique work with the same tag is already pending or running.
         */
        @JvmStatic
        fun enqueue(tag: String, feedId: String?, request: String, programMembershipId: String?, isDismissFeed: Boolean) {
            WorkManager.getInstance(WeldaTraApplication.getInstance()).enqueueUniqueWork(
                tag,
                ExistingWorkPolicy.KEEP,
                createRequest(tag, feedId, request, programMembershipId, isDismissFeed).build()
            )
        }

        /**
         * Tagged with both the class name and the caller's tag. No constraints are set, so the
         * worker can run without a network.
         */
        fun createRequest(tag: String, feedId: String?, request: String, programMembershipId: String?, isDismissFeed: Boolean): OneTimeWorkRequest.Builder {
            return OneTimeWorkRequest.Builder(UpdateProgramMembershipWorker::class.java)
                .addTag(UpdateProgramMembershipWorker::class.java.simpleName)
                .addTag(tag)
                .setInputData(
                    createInputData(feedId, request, programMembershipId, isDismissFeed)
                )
        }

        /**
         * A null programMembershipId stored here makes doWork fail immediately.
         */
        fun createInputData(
            feedId: String?,
            request: String,
            programMembershipId: String?,
            isDismissFeed: Boolean
        ) = workDataOf(
            KEY_FEED_ID to feedId,
            KEY_REQUEST to request,
            KEY_PROGRAM_MEMBERSHIP_ID to programMembershipId,
            KEY_DISMISS_FEED to isDismissFeed
        )
    }
}
