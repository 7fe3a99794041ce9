/*
 * Records that the user viewed a feed card, as a background job that WorkManager can retry.
 * startWork gives up once runAttemptCount reaches 50, injects its dependencies, and on the first
 * attempt only marks the cached card as viewed. It then sends a "view" reaction through
 * runViewRequest, whose Retrofit callback completes the future. Only network loss or a socket
 * timeout yields retry, which the linear backoff from buildWorkRequest spaces out; any other error
 * or unsuccessful response ends the job as failure. A successful response flags the cached card
 * viewed again, posts an UpdateFeedItemEvent and asks the repository to mark the item viewed.
 */
package com.weldatra.advodroid.workers.useractions

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException
import com.weldatra.advodroid.customtabs.CustomTabBroadcastReceiver
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.events.UpdateFeedItemEvent
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.feed.FeedDataUtil
import com.weldatra.advodroid.util.network.JsonUtil
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ContentViewedWorker(
    context: Context,
    workerParams: WorkerParameters
) : ListenableWorker(context, workerParams) {

    /**
     * Set by injectContentViewedWorker in startWork, which must run before runViewRequest reads
     * it; the 50-attempt early return happens before injection and never touches it.
     */
    @Transient
    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    /**
     * Used only after a successful response, to persist the viewed flag through markContentViewed.
     */
    @Transient
    @Inject
    lateinit var mFeedRepository: FeedRepository

    override fun startWork(): ListenableFuture<Result> {
        // Give up after 50 attempts
        if (runAttemptCount >= 50) {
            return SettableFuture.create<Result>().apply { set(Result.failure()) }
        }
        WeldaTraApplication.getInjectionComponent().injectContentViewedWorker(this)

        // Keys must match those written by buildInputData; either value may be null, in which case
        // runViewRequest fails the job without sending a request.
        val cardId = inputData.getString("ApplicationConstants_CARD_ID")
        val programId = inputData.getString("program_id")

        // Runs before the request on the first attempt only, so a retried job does not repeat
        // the local view update.
        if (runAttemptCount == 0) {
            markCardViewed()
        }

        return CallbackToFutureAdapter.getFuture { completer ->
            runViewRequest(cardId, programId, this, completer)
        }
    }

    /**
     * Updates only the in-memory cache, never the server: with card "c1" cached, it bumps the view
     * count, flags the card viewed, writes it back under "c1" and refreshes session views with the
     * other, possibly null, inputs. An absent id or an uncached card makes it a no-op.
     */
    fun markCardViewed() {
        val cardId = inputData.getString("ApplicationConstants_CARD_ID")
        val channelId = inputData.getString("channel_id")
        val locationId = inputData.getString("location")
        val profileId = inputData.getString("profile_id")
        val position = inputData.getString("position")

        // Mark the card cache as viewed. Do this whether or not the server request succeeds.
        if (cardId != null) {
            val card = Cache.instance.cache.get(cardId)
            if (card != null) {
                FeedDataUtil.incrementViews(card)
                card.attributes.setIsViewed(true)
                Cache.instance.cache.put(cardId, card)
                CustomTabBroadcastReceiver.refreshSessionViews(cardId, channelId, position, locationId, profileId)
            }
        }
    }

    companion object {

        @JvmStatic
        fun buildInputData(
            programId: String,
            cardId: String,
            position: String?,
            location: String?,
            profileId: String?,
            channelId: String?
        ): Data {
            // Null optional arguments are stored as absent values, so getString returns null for
            // them in startWork and markCardViewed.
            return workDataOf(
                    "ApplicationConstants_CARD_ID" to cardId,
                    "program_id" to programId,
                    "position" to position,
                    "location" to location,
                    "channel_id" to channelId,
                    "profile_id" to profileId
            )
        }

        @JvmStatic
        fun buildWorkRequest(tag: String): OneTimeWorkRequest.Builder {
            // Linear backoff lengthens each retry delay by the same 10-second step. WorkManager caps
            // the delay at five hours.
            return OneTimeWorkRequest.Builder(ContentViewedWorker::class.java)
                    .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            10000,
                            TimeUnit.MILLISECONDS)
                    .addTag(ContentViewedWorker::class.java.simpleName)
                    .addTag(tag)
        }

        /**
         * The returned value only becomes the future's debug label; the result reaches WorkManager
         * solely through completer.
         */
        private fun runViewRequest(
            cardId: String?,
            programId: String?,
            worker: ContentViewedWorker,
            completer: CallbackToFutureAdapter.Completer<Result>
        ): Any {
            if (cardId == null || programId == null) {
                return completer.set(Result.failure())
            }

            // The call is enqueued asynchronously, so this method returns before the callback sets
            // the completer; the empty map sends no extra reaction fields.
            worker.mRetrofitHelper.getUserActionServiceV2().addReaction(
                cardId,
                "view",
                programId,
                emptyMap()
            ).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // These two count as transient, so the job is rescheduled and the attempt
                    // counts toward the 50 limit; any other throwable fails at once.
                    if (t is NoConnectivityException || t is SocketTimeoutException) {
                        completer.set(Result.retry())
                    } else {
                        completer.set(Result.failure())
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        // The card may have left the cache since markCardViewed; the job then
                        // still succeeds but posts no event and skips the repository update.
                        val feedItem = Cache.instance.cache.get(cardId)

                        if (feedItem != null && feedItem.attributes != null) {
                            feedItem.attributes.setIsViewed(true)

                            // Notify listeners that the feed item was viewed
                            EventBus.getDefault().post(
                                UpdateFeedItemEvent(
                                    ApplicationConstants.UpdateEventType.CONTENT_VIEWED,
                                    JsonUtil.toJson(feedItem),
                                    true
                                )
                            )
                            // The stream is subscribed but not awaited, so success is reported
                            // before the repository write finishes.
                            worker.mFeedRepository.markContentViewed(feedItem.feedItemId).subscribe()
                        }

                        completer.set(Result.success())
                    } else {
                        completer.set(Result.failure())
                    }
                }
            })
            return Unit
        }
    }
}
