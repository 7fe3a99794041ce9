/*
 * Adds or removes a bookmark reaction on a card through the user action service and retries on
 * connectivity trouble. Once LIMIT attempts have run, startWork fails at once. Otherwise it
 * injects dependencies and bridges the Retrofit callback to a future through
 * CallbackToFutureAdapter and runBookmarkRequest. Missing connectivity and timeouts return retry,
 * which the linear backoff from buildRequest spaces out. Any other failure writes the opposite
 * bookmark state to the cached feed through FeedRepository and ends the work as failed.
 */
package com.weldatra.advodroid.workers.useractions

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.util.Cache
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BookmarkContentWorker(context: Context, workerParams: WorkerParameters) :
    ListenableWorker(context, workerParams) {

    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    @Inject
    lateinit var mFeedRepository: FeedRepository

    override fun startWork(): ListenableFuture<Result> {
        // runAttemptCount starts at 0 and rises with each retry, so at most 50 attempts run. The
        // check comes before injection, so an exhausted run does nothing else.
        if (this.runAttemptCount >= LIMIT) {
            val future = SettableFuture.create<Result>()
            future.set(Result.failure())
            return future
        }
        WeldaTraApplication.getInjectionComponent().injectBookmarkContentWorker(this)

        val cardId = inputData.getString(CARD_ID)
        val programId = inputData.getString(PROGRAM_ID)
        // A missing status reads as false, which removes the bookmark.
        val bookmarkContent = inputData.getBoolean("BookmarkContentWorker_BOOKMARK_STATUS", false)

        // The lambda's return value is only a debug label for the future; the result comes from
        // the completer inside the callback.
        return CallbackToFutureAdapter.getFuture<Result> {
            runBookmarkRequest(cardId, programId, this@BookmarkContentWorker, bookmarkContent, it)
        }
    }

    /**
     * Writes the given bookmark state for the cached feed through FeedRepository. The callbacks
     * pass the opposite of the requested state. Nothing happens when the feed id is missing or the
     * feed is not cached.
     */
    private fun updateBookmark(bookmarked: Boolean) {
        inputData.getString("feed_id")?.let {
            val feed = Cache.getCacheRepository().getFeedCache().get(it)
            if(feed != null) {
                mFeedRepository.bookmarkFeed(it, bookmarked, feed).subscribe()
            }
        }
    }

    companion object {
        private const val CARD_ID = "ApplicationConstants_CARD_ID"
        private const val PROGRAM_ID = "program_id"
        /**
         * Upper bound on run attempts, checked at the top of startWork.
         */
        private const val LIMIT = 50

        fun buildInputData(cardId: String, programId: String, bookmarkStatus: Boolean, feedId: String): Data {
            return Data.Builder().apply {
                put(CARD_ID, cardId)
                put(PROGRAM_ID, programId)
                put("BookmarkContentWorker_BOOKMARK_STATUS", bookmarkStatus)
                put("feed_id", feedId)
            }.build()
        }

        /**
         * Creates the OneTimeWorkRequest builder
         */
        fun buildRequest(tag: String): OneTimeWorkRequest.Builder {
            // Linear backoff grows by 10 seconds per attempt: the first retry waits 10 s, the
            // second 20 s and the third 30 s.
            return OneTimeWorkRequest.Builder(BookmarkContentWorker::class.java)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR, 10000L,
                    TimeUnit.MILLISECONDS
                )
                .addTag(BookmarkContentWorker::class.java.simpleName)
                .addTag(tag)
        }

        /**
         * Runs the actual bookmark task
         */
        private fun runBookmarkRequest(
            cardId: String?,
            programId: String?,
            worker: BookmarkContentWorker,
            bookmarkContent: Boolean,
            completer: CallbackToFutureAdapter.Completer<Result>
        ): Any {
            // If either id is null, no request is made and the completer is set to failure. The
            // returned value only serves as the adapter's debug label.
            return cardId?.let { itCardId ->
                programId?.let { itProgramId ->
                    with(worker.mRetrofitHelper.getUserActionServiceV2()) {
                        // The status chooses between the two calls; both use the reaction type
                        // "bookmark".
                        val call = if (bookmarkContent)
                            addReaction(itCardId, "bookmark", itProgramId, mapOf())
                        else removeReaction(itCardId, "bookmark", itProgramId)

                        call.enqueue(object : Callback<ResponseBody> {
                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                // Only these two errors are retried, and the cache is left as it
                                // is while the request waits to run again.
                                if (t is NoConnectivityException || t is SocketTimeoutException) {
                                    completer.set(Result.retry())
                                } else {
                                    // Any other failure is final, so the cached bookmark is set to
                                    // the opposite of what was requested before the work fails.
                                    worker.updateBookmark(!bookmarkContent)
                                    completer.set(Result.failure())
                                }
                            }

                            override fun onResponse(
                                call: Call<ResponseBody>,
                                response: Response<ResponseBody>
                            ) {
                                // A non-2xx response is also final: it is not retried, and it
                                // resets the bookmark the same way.
                                if (response.isSuccessful) {
                                    completer.set(Result.success())
                                } else {
                                    worker.updateBookmark(!bookmarkContent)
                                    completer.set(Result.failure())
                                }
                            }
                        })
                    }
                }
            } ?: completer.set(Result.failure())
        }
    }

}
