/*
 * Sends a share engagement for a feed item to the server in the background, then updates local
 * state and analytics. Callers build the input with createInputData, which serializes the feed and
 * request to JSON and adds the location strings, and build the request with createWorkRequest.
 * startWork injects the dependencies, restores the feed, enqueues the Retrofit call and completes
 * a SettableFuture from its callback. A successful response that has engagements goes through
 * forwardResponse: the channel is recorded on the feed and persisted, the cached copy is
 * refreshed, an UpdateFeedItemEvent is posted, and a success event is sent through
 * BehaviorAnalytics.
 */
package com.weldatra.advodroid.workers.useractions

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.gson.JsonObject
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.api.model.EngagementRequest
import com.weldatra.advodroid.api.model.EngagementResponse
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.events.UpdateFeedItemEvent
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.network.JsonUtil
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostShareWorker(ctx: Context, params: WorkerParameters)
    : ListenableWorker(ctx, params) {

    /**
     * The three fields are filled by the injection call at the start of startWork, so they must
     * not be used before it.
     */
    @Inject
    @Transient
    lateinit var mRetrofitHelper: RetrofitHelper

    @Inject
    @Transient
    lateinit var mFeedRepository: FeedRepository

    @Inject
    @Transient
    lateinit var mCacheManager: CacheManager

    companion object {
        @JvmStatic
        fun createInputData(feed: Feed,
                            request: EngagementRequest,
                            position: String?,
                            channelId: String?,
                            location: String?,
                            profileId: String?): Data {

            return buildInputData(feed, request, position, channelId, location, profileId)
        }

        @JvmStatic
        fun createWorkRequest(tag: String): OneTimeWorkRequest.Builder {
            return buildWorkRequest(tag)
        }

        private fun buildInputData(feed: Feed,
                                   request: EngagementRequest,
                                   position: String?,
                                   channelId: String?,
                                   location: String?,
                                   profileId: String?): Data {
            // These keys must match the ones read back in startWork and trackShareSuccess; the
            // feed and request cross the Data boundary as JSON strings.
            return Data.Builder()
                    .put("PostShareWorker_FEED_OBJECT", JsonUtil.toJson(feed))
                    .put("PostShareWorker_REQUEST", JsonUtil.toJson(request))
                    .put("position", position)
                    .put("location", location)
                    .put("channel_id", channelId)
                    .put("profile_id", profileId)
                    .build()
        }

        private fun buildWorkRequest(tag: String): OneTimeWorkRequest.Builder {
            // Each request carries two tags, the worker's simple class name and the caller's tag,
            // so WorkManager can look up or cancel work by either one.
            return OneTimeWorkRequest
                    .Builder(PostShareWorker::class.java)
                    .addTag(PostShareWorker::class.java.simpleName)
                    .addTag(tag)
        }
    }

    override fun startWork(): ListenableFuture<Result> {
        WeldaTraApplication.getInjectionComponent().injectPostShareWorker(this)
        val future = SettableFuture.create<Result>()
        val feed = JsonUtil.fromJson(
                inputData.getString("PostShareWorker_FEED_OBJECT"),
                Feed::class.java)
        // The request is restored as a generic JsonObject rather than an EngagementRequest and is
        // sent as the body, together with the feed id and the current program id.
        feed?.let { ref ->
            mRetrofitHelper.getUserActionServiceV2()
                    .addEngagement(ref.id,
                            StateManager.getProgramId(),
                            JsonUtil.fromJson(inputData.getString("PostShareWorker_REQUEST"), JsonObject::class.java))
                    .enqueue(object : Callback<EngagementResponse?> {
                        override fun onResponse(call: Call<EngagementResponse?>,
                                                response: Response<EngagementResponse?>) {
                            // Any 2xx response counts as success even if its body is null, because
                            // forwardResponse checks for null itself. A non-2xx response fails
                            // without touching local state.
                            if (response.isSuccessful) {
                                forwardResponse(response.body(), ref)
                                future.set(Result.success())
                            } else {
                                future.set(Result.failure())
                            }
                        }

                        // Network or conversion errors end the work as failed, and no local
                        // changes are made.
                        override fun onFailure(call: Call<EngagementResponse?>, t: Throwable) {
                            future.set(Result.failure())
                        }
                    })
        }
        return future
    }

    /**
     * The event always gets the content id, feed item id and featured flag. Channel id and name
     * are added only when location is "channel". profile_id is added only when location is
     * non-blank and CommonTrackingUtil accepts it. The destination is the first engagement's
     * channel, which forwardResponse has already checked exists.
     */
    fun trackShareSuccess(response: EngagementResponse, feed: Feed) {
        val analytics = BehaviorAnalytics.builder()
        analytics.put("content_id", feed.id)
        analytics.put("feed_item_id", feed.feedItemId)
        analytics.put("featured", feed.isFeatured)

        val location = inputData.getString("location")
        val position = inputData.getString("position")

        if ("channel" == location) {
            val channelName = mCacheManager.getChannelName(inputData
                    .getString("channel_id"))
            analytics.put("content_channel_id", inputData.getString("channel_id"))
            analytics.put("content_channel_name", channelName)
        }

        if (!location.isNullOrBlank() &&
                CommonTrackingUtil.isProfileTrackable(location, inputData.getString("profile_id"))) {
            analytics.put("profile_id", inputData.getString("profile_id"))
        }

        analytics.put("trackable_url", feed.shortUrl)
        analytics.put("destination", response.engagements[0].channel)
        analytics.put("location", location)

        // "-1" marks a missing position and is left out; a null position still passes this check
        // and is put.
        if ("-1" != position) {
            analytics.put("position", position)
        }

        analytics
                .build()
                .send("ADV:ShareButton:success")
    }

    /**
     * Appends the first engagement's channel to the feed's shared-network list and saves the feed
     * through the repository. subscribe() starts the edit and ignores its result.
     */
    fun recordSharedNetwork(response: EngagementResponse, feed: Feed) {
        val sharedSocialNetworks = feed.sharedToSocialNetworks
        sharedSocialNetworks.add(response.engagements[0].channel)
        feed.sharedToSocialNetworks = sharedSocialNetworks
        mFeedRepository.editFeed(feed).subscribe()
    }

    private fun forwardResponse(response: EngagementResponse?, feed: Feed) {
        // This guard is what makes engagements[0] valid in recordSharedNetwork and
        // trackShareSuccess; a null body or an empty list skips every side effect.
        if (response?.engagements != null &&
                response.engagements.isNotEmpty()) {

            recordSharedNetwork(response, feed)

            // The cache is only overwritten when it already holds an entry under attributes.id, so
            // a share never adds a new entry.
            if (Cache.getInstance()
                            .lruCache[feed.attributes.id] != null) {
                Cache.getInstance()
                        .lruCache
                        .put(feed.attributes.id, feed)
            }
            // The event carries the updated feed as JSON, so listeners see the new shared-network
            // list.
            EventBus.getDefault().post(
                    UpdateFeedItemEvent(
                            ApplicationConstants.UpdateEventType.SHARE,
                            JsonUtil.toJson(feed), true))

            trackShareSuccess(response, feed)
        }
    }
}
