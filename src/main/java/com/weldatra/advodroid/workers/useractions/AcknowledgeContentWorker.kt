/*
 * Performs a content acknowledgement network call in the background and reports its outcome as a
 * worker result. startWork reads the method type and API path stored by buildInputData and builds
 * one of two requests. When both values are present, it sends a typed call through a Retrofit
 * instance built from the path's first segment. When only the path is present, it sends a PUT
 * through the default Retrofit. Every callback runs setAcknowledged before completing the future,
 * so the event bus posts, the cache rollback and the custom tab refresh happen before WorkManager
 * sees the result.
 */
package com.weldatra.advodroid.workers.useractions

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.android.volley.NetworkResponse
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.FeedResponse
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.UserActionApiService
import com.weldatra.advodroid.customtabs.CustomTabBroadcastReceiver
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.events.AssistantEvent
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.network.UrlUtil
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * Sends the acknowledgement request for a feed and posts the result.
 */
class AcknowledgeContentWorker(
    ctx: Context,
    params: WorkerParameters
) : ListenableWorker(ctx, params) {

    /**
     * Filled by the injection call at the top of startWork; reading it before that call throws,
     * because it is lateinit.
     */
    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    @Inject
    lateinit var mFeedRepository: FeedRepository

    /**
     * The future is returned at once. It is completed later from a Retrofit callback, or
     * immediately with failure when no API path was supplied.
     */
    override fun startWork(): ListenableFuture<Result> {
        WeldaTraApplication.getInjectionComponent().injectAcknowledgeContentWorker(this)
        val future = SettableFuture.create<Result>()

        val methodType = inputData.getString(METHOD_TYPE)
        val apiPath = inputData.getString(API_PATH)

        if (!methodType.isNullOrBlank() && !apiPath.isNullOrBlank()) {
            // The base URL is everything up to and including the first "/", and the rest is the
            // relative part. For "api/v1/ack?x=1" the base is "api/" and "v1/ack?x=1" is split
            // into path and query. With no "/", indexOf gives -1, so the base is empty and the
            // whole string is the relative part.
            val service = mRetrofitHelper.buildRetrofit(apiPath.substring(0, apiPath.indexOf("/") + 1), false)
                .create(UserActionApiService::class.java)
            val (path, query) = UrlUtil.splitPathAndQuery(apiPath.substring(apiPath.indexOf("/") + 1))
            // Matching is exact and case-sensitive: only "GET" and "PUT" pick their own verbs, and
            // any other value, such as "get" or "DELETE", sends a POST.
            val call: Call<FeedResponse> = when {
                "GET".contentEquals(methodType) -> service.getFromPath(path, query)
                "PUT".contentEquals(methodType) -> service.putToPath(path, query)
                else -> service.postToPath(path, query)
            }
            call.enqueue(object : Callback<FeedResponse> {
                override fun onFailure(call: Call<FeedResponse>, t: Throwable) {
                    setAcknowledged(false)
                    future.set(Result.failure())
                }

                override fun onResponse(call: Call<FeedResponse>, response: Response<FeedResponse>) {
                    // A successful status with an empty body still counts as failure here.
                    if (response.isSuccessful && response.body() != null) {
                        setAcknowledged(true)
                        // Saving the returned feed items is started but not awaited; the future
                        // completes right after.
                        response.body()?.feedItems?.apply { saveFeeds(this) }
                        future.set(Result.success())
                    } else {
                        setAcknowledged(false)
                        future.set(Result.failure())
                    }
                }

            })
        } else {
            // Without a method type, the path goes to the default Retrofit as a PUT, and the
            // response body is not read.
            if (!apiPath.isNullOrBlank()) {
                val service =
                    mRetrofitHelper.getDefaultRetrofit().create(UserActionApiService::class.java)
                val (path,query) = UrlUtil.splitPathAndQuery(apiPath)
                // Every "/" is removed, not only a leading one: "/feeds/ack" becomes "feedsack".
                service.putToUrl(path.replace("/",""), query)
                    .enqueue(object : Callback<NetworkResponse> {
                        override fun onFailure(call: Call<NetworkResponse>, t: Throwable) {
                            setAcknowledged(false)
                            future.set(Result.failure())
                        }

                        override fun onResponse(
                            call: Call<NetworkResponse>,
                            response: Response<NetworkResponse>
                        ) {
                            if (response.isSuccessful) {
                                setAcknowledged(true)
                                future.set(Result.success())
                            } else {
                                setAcknowledged(false)
                                future.set(Result.failure())
                            }
                        }
                    })
            } else {
                // Nothing was sent, so no event is posted and the cache is left unchanged.
                future.set(Result.failure())
            }
        }
        return future
    }

    /**
     *  1) Resets the cached acknowledgement if the request failed
     *  2) Post event to trigger UI(s) callbacks
     */
    private fun setAcknowledged(isSuccessfull: Boolean) {
        // An event carrying the success flag is posted on every call. A second event carrying the
        // feed id follows only on success when a feed id is present.
        val eventType = AssistantEvent.EventType.TODO
        EventBus.getDefault().post(AssistantEvent(eventType, isSuccessfull))

        val channelId = inputData.getString("channel_id")
        val location = inputData.getString("location")
        val profileId = inputData.getString("profile_id")
        val position = inputData.getString("position")
        val feedId = inputData.getString("feed_id")

        // Without a feed id there is nothing to roll back or refresh.
        if (!feedId.isNullOrBlank()) {
            if (!isSuccessfull) {
                val cachedFeed = Cache.getCacheRepository().getFeedCache().get(feedId)
                cachedFeed?.apply {
                    attributes.apply {
                        // Clearing the acknowledgement time puts the cached feed back into its
                        // unacknowledged state, and the feed is written back under its attribute
                        // id. A feed missing from the cache is skipped.
                        acknowledgement.acknowledgedAt = null
                    }
                    Cache.getCacheRepository().getFeedCache().put(attributes.id, this)
                }
            } else {
                EventBus.getDefault().post(AssistantEvent(eventType, feedId))
            }
            // Runs on both outcomes, so open custom tab views show either the new or the restored
            // state.
            CustomTabBroadcastReceiver.refreshSessionViews(
                feedId,
                channelId,
                position,
                location,
                profileId
            )
        }
    }

    private fun saveFeeds(feeds: List<Feed>) {
        // Each subscribe() starts the repository work on its own; none of it is awaited.
        feeds.forEach { mFeedRepository.acknowledgeFeed(it).subscribe() }
    }

    companion object {
        private const val API_PATH = "AcknowledgeContentWorker_API_PATH"
        private const val METHOD_TYPE = "AcknowledgeContentWorker_METHOD_TYPE"

        /**
         * Any value may be null, and a null entry reads back as null in startWork. A null method
         * type leads to the path-only PUT, and a null path leads to immediate failure.
         */
        fun buildInputData(
            apiPath: String?,
            methodType: String?,
            feedId: String?,
            position: String?,
            channelId: String?,
            location: String?,
            profileId: String?
        ): Data {
            return Data.Builder().apply {
                put(API_PATH, apiPath)
                put(METHOD_TYPE, methodType)
                put("feed_id", feedId)
                put("position", position)
                put("channel_id", channelId)
                put("location", location)
                put("profile_id", profileId)
            }.build()
        }

        /**
         * Creates the OneTimeWorkRequest builder
         */
        fun buildRequest(tag: String): OneTimeWorkRequest.Builder {
            // Tagged with both the class name and the caller's tag, so the work can be found or
            // cancelled by either.
            return OneTimeWorkRequest.Builder(AcknowledgeContentWorker::class.java)
                .addTag(AcknowledgeContentWorker::class.java.simpleName)
                .addTag(tag)
        }
    }

}
