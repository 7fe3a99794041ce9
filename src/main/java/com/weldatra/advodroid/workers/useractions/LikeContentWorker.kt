/*
 * Sends a like or unlike for a feed card as a retryable background job and keeps the local like
 * state in line with the outcome. startWork stops after 50 attempts, injects dependencies,
 * validates the input and sends either addReaction or removeReaction, completing a SettableFuture
 * from the Retrofit callback. Network loss and socket timeouts return retry, spaced by the linear
 * backoff from buildWorkRequest. Any other error or unsuccessful response writes the opposite like
 * state through FeedRepository and then reports success, so such a job is not retried.
 */
package com.weldatra.advodroid.workers.useractions

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LikeContentWorker(
    ctx: Context,
    params: WorkerParameters
) : ListenableWorker(ctx, params) {

    /**
     * Set by injectLikeContentWorker in startWork; the 50-attempt early return happens before
     * injection and does not use it.
     */
    @Transient
    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    @Transient
    @Inject
    lateinit var mFeedRepository: FeedRepository

    override fun startWork(): ListenableFuture<Result> {
        // Give up after 50 attempts
        if (runAttemptCount >= 50) {
            return SettableFuture.create<Result>().apply { set(Result.failure()) }
        }

        WeldaTraApplication.getInjectionComponent().injectLikeContentWorker(this)

        // Every branch below sets this single future, which is returned before the asynchronous
        // callback runs.
        val future = SettableFuture.create<Result>()

        val feedCard = inputData.getString("feed_card")
        val status = inputData.getBoolean("status", false)
        val programId = inputData.getString("program_id")
        val feedId = inputData.getString("feed_id")
        val expandedReactionId = inputData.getString("expanded_reaction_id")

        when {
            // Blank counts as missing, so "" ids fail the job at once; this check is also what
            // makes the later feedId!! hold.
            feedCard.isNullOrBlank() || programId.isNullOrBlank() || feedId.isNullOrBlank() ->
                future.set(Result.failure())
            else -> {
                // status true adds the like, passing expanded_reaction_id only when one was given;
                // status false removes it and ignores that id.
                val request = if (status) {
                    mRetrofitHelper.getUserActionServiceV2().addReaction(
                        feedCard,
                        "like",
                        programId,
                        if (expandedReactionId != null) mapOf("expanded_reaction_id" to expandedReactionId) else emptyMap()
                    )
                } else {
                    mRetrofitHelper.getUserActionServiceV2().removeReaction(
                        feedCard,
                        "like",
                        programId
                    )
                }

                request.enqueue(object : Callback<ResponseBody?> {
                    override fun onFailure(
                        r: Call<ResponseBody?>,
                        t: Throwable
                    ) {
                        when (t) {
                            is NoConnectivityException -> future.set(Result.retry())
                            is SocketTimeoutException -> future.set(Result.retry())
                            else -> retryLikeRequest(this@LikeContentWorker, !status, expandedReactionId, feedId, future)
                        }
                    }

                    override fun onResponse(
                        r: Call<ResponseBody?>,
                        response: Response<ResponseBody?>
                    ) {
                        if (response.isSuccessful) {
                            future.set(Result.success())
                        } else {
                            retryLikeRequest(this@LikeContentWorker, !status, expandedReactionId, feedId, future)
                        }
                    }
                })
            }
        }

        return future
    }

    /**
     * doFinally sets the future once likeFeed completes or errors, so the job ends as success
     * whatever the repository outcome.
     */
    private fun sendLikeUpdate(
        status: Boolean,
        expandedReactionId: String?,
        feedId: String?,
        future: SettableFuture<Result>
    ) {
        mFeedRepository.likeFeed(feedId!!, status, expandedReactionId).doFinally {
            completeSuccess(future)
        }.subscribe()
    }

    companion object {

        private fun retryLikeRequest(
            worker: LikeContentWorker,
            setTo: Boolean,
            expandedReactionId: String?,
            feedId: String?,
            future: SettableFuture<Result>
        ) {
            worker.sendLikeUpdate(setTo, expandedReactionId, feedId, future)
        }

        private fun completeSuccess(future: SettableFuture<Result>) {
            future.set(Result.success())
        }

        /**
         * cardId is stored as "feed_card" and setTo as "status", the keys startWork reads.
         */
        fun buildInputData(
            programId: String,
            cardId: String,
            feedId: String,
            setTo: Boolean,
            reactionId: String?
        ): Data {
            return workDataOf(
                    "program_id" to programId,
                    "feed_card" to cardId,
                    "feed_id" to feedId,
                    "status" to setTo,
                    "expanded_reaction_id" to reactionId
            )
        }

        /**
         * No network constraint is set, so runs can start offline and rely on the retry results
         * from onFailure.
         */
        fun buildWorkRequest(tag: String): OneTimeWorkRequest.Builder {
            return OneTimeWorkRequest.Builder(LikeContentWorker::class.java)
                    .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            10000,
                            TimeUnit.MILLISECONDS)
                    .addTag(LikeContentWorker::class.java.simpleName)
                    .addTag(tag)
        }
    }
}
