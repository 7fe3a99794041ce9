/*
 * Posts an approval or rejection request in the background and mirrors the outcome in the cached
 * feed and on the event bus. startWork decodes a serialized Request, posts its JSON payload to the
 * request's endpoint and completes the future from the Retrofit callback. setApproved then posts
 * an event and sets the cached feed's approval state to approved, rejected or pending. The event
 * type stored by buildInputData selects the event that is posted and decides whether success means
 * approved or rejected.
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
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.feed.ApprovalState
import com.weldatra.advodroid.api.model.iaction.Request
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.UserActionApiService
import com.weldatra.advodroid.customtabs.CustomTabBroadcastReceiver
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.events.AssistantEvent
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.network.JsonUtil
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

class ApproveContentWorker(
    ctx: Context,
    params: WorkerParameters
) : ListenableWorker(ctx, params) {

    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    @Inject
    lateinit var feedRepository: FeedRepository

    override fun startWork(): ListenableFuture<Result> {
        WeldaTraApplication.getInjectionComponent().injectApproveContentWorker(this)
        val future = SettableFuture.create<Result>()

        // When the decoded request or its endpoint is null, the block is skipped and the failure
        // path below runs.
        val request = JsonUtil.fromJson(inputData.getString(REQUEST), Request::class.java)
        // The endpoint plus a trailing "/" becomes the base URL and the relative path is empty, so
        // the POST targets the endpoint itself. A payload that cannot be parsed is sent as an
        // empty JSON object.
        request?.endpoint?.let { endpoint ->
            val service = mRetrofitHelper.buildRetrofit(endpoint + "/")
                .create(UserActionApiService::class.java).postJsonToPath(
                    "",
                    JsonUtil.fromJsonOrDefault(request.payload, JsonObject::class.java, JsonObject())
                )

            service.enqueue(object : Callback<Any> {
                override fun onFailure(
                    call: Call<Any>,
                    t: Throwable
                ) {
                    Timber.e("request error %s", t.message)
                    // The result is set before setApproved runs, so WorkManager can see it before
                    // the cache is updated.
                    future.set(Result.failure())
                    setApproved(false)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    if (response.isSuccessful) {
                        future.set(Result.success())
                        setApproved(true)
                    } else {
                        // The error body is read only for the log; an IOException there is
                        // dropped, and the worker still reports failure.
                        try {
                            Timber.e("request error %s", response.errorBody()?.string())
                        } catch (e: IOException) {
                        }
                        future.set(Result.failure())
                        setApproved(false)
                    }
                }
            })
            return future
        }
        // Reached synchronously when there is no request or no endpoint; the cached feed is still
        // reset to pending.
        future.set(Result.failure())
        setApproved(false)
        return future
    }

    private fun setApproved(isSuccessful: Boolean) {
        val eventName = inputData.getString(EVENT_TYPE)
        // A missing name falls back to APPROVE_CONTENT. A name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        val eventType = AssistantEvent.EventType.valueOf(eventName ?: AssistantEvent.EventType.APPROVE_CONTENT.name)
        EventBus.getDefault().post(AssistantEvent(eventType, isSuccessful))

        val feedId = inputData.getString("feed_id")
        if (!feedId.isNullOrBlank()) {
            val cachedFeed = Cache.getCacheRepository().getFeedCache().get(feedId)
            cachedFeed?.apply {
                if (isSuccessful) {
                    Cache.getCacheRepository().getFeedCache().put(id, this.apply {
                            attributes.apply {
                                approval.apply {
                                    // Only APPROVE_CONTENT yields APPROVED; on success, every
                                    // other event type marks the feed REJECTED.
                                    approvalState =
                                        if (eventType == AssistantEvent.EventType.APPROVE_CONTENT)
                                            ApprovalState.APPROVED.state else ApprovalState.REJECTED.state
                                }
                            }
                        })
                    EventBus.getDefault().post(AssistantEvent(eventType, this.id))
                } else {
                    Cache.getCacheRepository().getFeedCache().put(id, this.apply {
                            attributes.apply {
                                approval.apply {
                                    // On any failure the feed goes back to pending, whatever was
                                    // requested.
                                    approvalState = ApprovalState.PENDING.state
                                }
                            }
                        })
                }
                // Only the feed id is known here, so the other view fields are passed as null.
                CustomTabBroadcastReceiver.refreshSessionViews(this.id, null, null, null, null)
            }
        }
    }

    companion object {
        private const val REQUEST = "ApproveContentWorker_REQUEST"
        private const val EVENT_TYPE = "ApproveContentWorker_EVENT_TYPE"

        /**
         * The Request is stored as a JSON string and the event type by its name, since Data holds
         * only simple values.
         */
        fun buildInputData(feedId: String?, request: Request?, eventType: AssistantEvent.EventType): Data {
            return Data.Builder().apply {
                put("feed_id", feedId)
                put(REQUEST, JsonUtil.toJson(request))
                put(EVENT_TYPE, eventType.name)
            }.build()
        }

        /**
         * Creates the OneTimeWorkRequest builder
         */
        fun buildRequest(tag: String): OneTimeWorkRequest.Builder {
            return OneTimeWorkRequest.Builder(ApproveContentWorker::class.java)
                .addTag(ApproveContentWorker::class.java.simpleName)
                .addTag(tag)
        }
    }

}
