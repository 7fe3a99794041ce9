package com.weldatra.advodroid.workers.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.weldatra.advodroid.ApplicationConstants.UpdateEventType
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * Fetches one feed item again after the user left a screen that may have changed it (comments,
 * for one), and updates the stored copy for the given event.
 */
class FetchFeedItemWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    @Inject
    @Transient
    lateinit var retrofitHelper: RetrofitHelper

    @Inject
    @Transient
    lateinit var feedRepository: FeedRepository

    override suspend fun doWork(): Result {
        WeldaTraApplication.getInjectionComponent().injectFetchFeedItemWorker(this)

        val feedId = inputData.getString(KEY_FEED_ID)
        val eventType = inputData.getString(KEY_EVENT_TYPE)?.let { runCatching { UpdateEventType.valueOf(it) }.getOrNull() }
        // Without a feed id or a known event there is nothing to refresh.
        if (feedId.isNullOrBlank() || eventType == null) {
            return Result.failure()
        }

        return try {
            feedRepository.updateFeedEvent(feedId, inputData.getString(KEY_LOCATION).orEmpty(), eventType)
            Result.success()
        } catch (e: Throwable) {
            Timber.e(e)
            Result.failure()
        }
    }

    companion object {
        private const val KEY_FEED_ID = "FetchFeedItemWorker_FEED_ID"
        private const val KEY_LOCATION = "FetchFeedItemWorker_LOCATION"
        private const val KEY_PROFILE_ID = "FetchFeedItemWorker_PROFILE_ID"
        private const val KEY_CHANNEL_ID = "FetchFeedItemWorker_CHANNEL_ID"
        private const val KEY_POSITION = "FetchFeedItemWorker_POSITION"
        private const val KEY_EVENT_TYPE = "FetchFeedItemWorker_EVENT_TYPE"

        @JvmStatic
        fun createWorkRequest(feedId: String): OneTimeWorkRequest.Builder =
            OneTimeWorkRequest.Builder(FetchFeedItemWorker::class.java)
                .addTag(FetchFeedItemWorker::class.java.simpleName)
                .addTag(feedId)

        /**
         * location is the feed filter the item is shown under; it selects how the fetched item is
         * prepared before it is stored.
         */
        @JvmStatic
        fun createInputData(
            feedId: String,
            location: String?,
            profileId: String?,
            channelId: String?,
            position: String?,
            eventType: UpdateEventType
        ) = workDataOf(
            KEY_FEED_ID to feedId,
            KEY_LOCATION to location,
            KEY_PROFILE_ID to profileId,
            KEY_CHANNEL_ID to channelId,
            KEY_POSITION to position,
            KEY_EVENT_TYPE to eventType.name
        )
    }
}
