/*
 * Sends a follow or unfollow request for a channel as a background job that only runs with a
 * network connection. startWork injects dependencies, reads the channel, program, direction,
 * feed-sync flag and an optional tracking event, then hands them to runFollowRequest, whose
 * Retrofit callback completes the future. Any failure, whether a thrown error or an unsuccessful
 * response, undoes the local follow state by writing the opposite value through ChannelRepository
 * and ends with failure, never retry. On success it posts an UpdateFeedEvent and records analytics
 * for the tracking event.
 */
package com.weldatra.advodroid.workers.useractions

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.common.util.concurrent.ListenableFuture
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.api.model.SingleContentChannelResponse
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import com.weldatra.advodroid.events.UpdateFeedEvent
import com.weldatra.advodroid.util.network.JsonUtil
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class FollowChannelWorker(
    context: Context,
    workerParams: WorkerParameters
) : ListenableWorker(context, workerParams) {

    /**
     * Filled by injectFollowChannelWorker at the start of startWork, before runFollowRequest uses
     * it.
     */
    @Transient
    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    @Transient
    @Inject
    lateinit var mChannelRepository: ChannelRepository

    override fun startWork(): ListenableFuture<Result> {
        WeldaTraApplication.getInjectionComponent().injectFollowChannelWorker(this)

        val channelId = inputData.getString("channel_id")
        val programId = inputData.getString("program_id")
        // Both flags default to true when their keys are absent, so such a request follows and
        // syncs the feed.
        val follow = inputData.getBoolean("FollowChannelWorker_FOLLOW_CHANEL", true)
        // The tracking event arrives as JSON written by buildInputData; runFollowRequest treats a
        // null result as nothing to track.
        val trackEvent = JsonUtil.fromJson(
                inputData.getString("FollowChannelWorker_TRACK_EVENT"),
                FeedTrackEvent::class.java
        )
        val syncFeed = inputData.getBoolean("FollowChannelWorker_SYNC_FEED", true)

        return CallbackToFutureAdapter.getFuture { completer ->
            runFollowRequest(programId, channelId, this, follow, syncFeed, trackEvent, completer)
        }
    }

    /**
     * Every caller runs after runFollowRequest's null check on channelId, so the non-null
     * assertion holds; the Completable is subscribed and its outcome not observed.
     */
    private fun sendFollowUpdate(
        follow: Boolean,
        channelId: String?
    ) {
        mChannelRepository.setFollowingCompletable(channelId!!, follow).subscribe()
    }

    companion object {

        private fun runFollowRequest(
            programId: String?,
            channelId: String?,
            worker: FollowChannelWorker,
            follow: Boolean,
            syncFeed: Boolean,
            trackEvent: FeedTrackEvent?,
            completer: CallbackToFutureAdapter.Completer<Result>
        ): Any {
            // Missing ids fail the job without sending anything or touching local state.
            if (null == programId || null == channelId) {
                return completer.set(Result.failure())
            }

            worker.mRetrofitHelper.getUserActionServiceV2().setChannelFollow(
                programId,
                channelId,
                if (follow) "follow" else "unfollow"
            ).enqueue(object : Callback<SingleContentChannelResponse?> {
                override fun onFailure(
                    call: Call<SingleContentChannelResponse?>,
                    t: Throwable
                ) {
                    // Reverts local state to the value before the action: for follow = true it
                    // writes following = false for the channel.
                    setFollowState(worker, !follow, channelId)
                    completer.set(Result.failure())
                }

                override fun onResponse(
                    call: Call<SingleContentChannelResponse?>,
                    response: Response<SingleContentChannelResponse?>
                ) {
                    if (response.isSuccessful) {
                        // The result is set before the event and tracking run, so the job already
                        // counts as succeeded while they execute.
                        completer.set(Result.success())

                        EventBus.getDefault().post(UpdateFeedEvent(false, syncFeed))

                        if (trackEvent != null) {
                            // A "channel" content type, compared case-insensitively, gets the
                            // dedicated follow event carrying the direction; every other type is
                            // sent unchanged as the generic feed event.
                            if ("channel".equals(trackEvent.contentType, ignoreCase = true)) {
                                CommonTrackingUtil.trackChannelFollow(
                                        trackEvent.contentId,
                                        trackEvent.location,
                                        follow,
                                        trackEvent.contentType,
                                        trackEvent.position,
                                        trackEvent.profileId
                                )
                            } else {
                                CommonTrackingUtil.trackFeedEvent(trackEvent)
                            }
                        }
                    } else {
                        setFollowState(worker, !follow, channelId)

                        completer.set(Result.failure())
                    }
                }
            })
            // Serves only as the debug label of the future built by getFuture.
            return Unit
        }

        private fun setFollowState(
            worker: FollowChannelWorker,
            setTo: Boolean,
            channelId: String?
        ) {
            worker.sendFollowUpdate(setTo, channelId)
        }

        @JvmStatic
        fun buildInputData(
            channelId: String,
            programId: String,
            follow: Boolean,
            syncFeed: Boolean,
            trackEvent: FeedTrackEvent
        ): Data {
            return workDataOf(
                    "channel_id" to channelId,
                    "program_id" to programId,
                    "FollowChannelWorker_FOLLOW_CHANEL" to follow,
                    "FollowChannelWorker_SYNC_FEED" to syncFeed,
                    "FollowChannelWorker_TRACK_EVENT" to JsonUtil.toJson(trackEvent)
            )
        }

        @JvmStatic
        fun buildWorkRequest(tag: String): OneTimeWorkRequest.Builder {
            // No backoff criteria are set and no path returns retry, so this connectivity
            // constraint is the only gate on when the job runs.
            val constraints = Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            return OneTimeWorkRequest.Builder(FollowChannelWorker::class.java)
                    .setConstraints(constraints)
                    .addTag(FollowChannelWorker::class.java.simpleName)
                    .addTag(tag)
        }
    }
}
