/*
 * Fetches feed items, followed content, resources, submission summaries, initiative and message
 * details and "like" reactions from the server through Retrofit services obtained from the
 * injected RetrofitHelper. Methods returning a Single defer all work to a private companion
 * helper, which receives this instance, builds a query map and enqueues a call whose callback
 * completes the emitter. Suspend methods either wrap an enqueued call in suspendCoroutine and
 * resume from a callback, or await a suspending Retrofit call directly. Most requests add
 * StateManager's current program id, and no request starts until a Single is subscribed or a
 * suspend method is called.
 */
package com.weldatra.advodroid.datarepository.feeds.datasource

import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.FeedResponse
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.retrofit.FeedApiService
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.services.UserActionService
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.cache_content.FetchFeedItemCallback
import com.weldatra.advodroid.contentlists.cards.datamodelInitializers.ReactionLikeCardDataModelInitializer
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.util.ui.UtilColor
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.Random
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One shared instance holds the injected services; the companion helpers reach RetrofitHelper
 * through the instance passed to them.
 */
@Singleton
class RemoteFeedDataSource @Inject constructor(
  private val mUserActionService: UserActionService,
  private val mProgramDataCacheManager: ProgramDataCacheManager,
  private val mRetrofitHelper: RetrofitHelper) {

    companion object {

        /**
         * Requests one page of "resources" feed items, with the page size read from an integer
         * resource; ResourcesCallback receives the emitter and completes it.
         */
        private fun subscribeResources(
            dataSource: RemoteFeedDataSource,
            page: Int,
            emitter: SingleEmitter<Any>
        ) {
            val service = dataSource.mRetrofitHelper.getFeedServiceV2()
            val map = HashMap<String, String>()
            map["program"] = StateManager.getProgramId()
            map["filter_type"] = "resources"
            map["page_size"] =
                WeldaTraApplication.instance.resources.getInteger(R.integer.feed_per_page_size)
                    .toString()
            map["page"] = page.toString()
            service.fetchFeed(map).enqueue(ResourcesCallback(emitter))
        }

        private fun subscribeFollowed(
            dataSource: RemoteFeedDataSource,
            userId: String,
            emitter: SingleEmitter<Any>
        ) {
            val service = dataSource.mRetrofitHelper.getContentServiceV2()
            service.fetchFollowingFeed(userId, StateManager.getProgramId())
                .enqueue(FollowedCallback(emitter))
        }

        private fun subscribeUserSubmissionSummary(
            dataSource: RemoteFeedDataSource,
            emitter: SingleEmitter<Any>
        ) {
            val service = dataSource.mRetrofitHelper.getContentServiceV2()
            service.fetchSubmitSummary(StateManager.getProgramId())
                .enqueue(UserSubmissionSummaryCallback(emitter))
        }

        /**
         * Validates the id before any network work: a null or blank id fails the emitter with
         * NullPointerException. Any exception raised while building the service or request is also
         * sent to the emitter. Checking isDisposed first keeps errors from reaching RxJava's
         * global error handler after the subscriber has gone.
         */
        private fun subscribeFeedItem(
            feedId: String?,
            dataSource: RemoteFeedDataSource,
            translate: Boolean,
            singleEmitter: SingleEmitter<List<Feed>>?
        ) {

            try {
                if (feedId.isNullOrBlank()) {
                    if (singleEmitter != null) {
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(NullPointerException("Blank feed id"))
                        }
                    }
                    // Stops here so no request is sent with a missing id.
                    return
                }

                val feedService = dataSource.mRetrofitHelper.getRetrofit("v2").create(FeedApiService::class.java)
                val map = HashMap<String, String>()
                map["program"] = StateManager.getProgramId()
                map["translate"] = translate.toString()
                map["width"] = UIUtil.getScreenWidthString()
                // The emitter is handed to the callback through its property and may be null.
                feedService.fetchFeedById(feedId, map).enqueue(FetchFeedItemCallback().apply { emitter = singleEmitter })

            } catch (e: Exception) {
                if (singleEmitter != null) {
                    if (!singleEmitter.isDisposed) {
                        singleEmitter.onError(e)
                    }
                }
            }
        }

        /**
         * Loads the user's submitted feed for the recent activity view, with the page size fixed
         * at 4 and the image width supplied by the caller.
         */
        private fun subscribeRecentActivity(
            dataSource: RemoteFeedDataSource,
            width: Int,
            userId: String,
            singleEmitter: SingleEmitter<List<Feed>>?
        ) {
            val service = dataSource.mRetrofitHelper.getContentServiceV2()
            val map = HashMap<String, String>()
            map["program"] = StateManager.getProgramId()
            map["width"] = width.toString()
            map["page_size"] = "4"
            service.fetchSubmittedFeed(userId, map)
                .enqueue(object : Callback<FeedResponse> {
                    override fun onFailure(call: Call<FeedResponse>, t: Throwable) {
                        if (singleEmitter != null) {
                            if (!singleEmitter.isDisposed) {
                                singleEmitter.onError(t)
                            }
                        }
                    }

                    override fun onResponse(
                        call: Call<FeedResponse>,
                        response: Response<FeedResponse>
                    ) {
                        if (singleEmitter != null) {
                            if (!singleEmitter.isDisposed) {
                                // A successful response with null feedItems counts as an error;
                                // for example, a 200 with no items yields ApiErrorResponse with
                                // code 200 and a null body string, since Retrofit's errorBody is
                                // null on success.
                                if (response.isSuccessful && response.body()?.feedItems != null) {
                                    // feedItems is known to be non-null here, so this branch only
                                    // catches an empty list.
                                    if (response.body()?.feedItems.isNullOrEmpty()) {
                                        singleEmitter.onSuccess(emptyList())
                                    } else {
                                        singleEmitter.onSuccess(response.body()!!.feedItems)
                                    }
                                } else {
                                    // Reading the error body as a string consumes it, so it can be
                                    // read only once.
                                    val resString = response.errorBody()?.string()
                                    singleEmitter.onError(ApiErrorResponse(resString, response.code()))
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Each subscription to the returned Single sends a new request.
     */
    fun fetchFeedItem(feedId: String?, translate: Boolean): Single<List<Feed>> {
        return Single.create { emitter -> subscribeFeedItem(feedId, this, translate, emitter) }
    }

    /**
     * Returns null instead of throwing: an unsuccessful response, a successful one without a body
     * and any exception all give null. A null feedId makes the !! below throw, which the catch
     * also turns into null.
     */
    suspend fun fetchFeedItemSuspend(
        feedId: String?,
        translate: Boolean
    ): List<Feed>? {
        return try {
            val feedService = mRetrofitHelper.getFeedServiceV2()
            val map = HashMap<String, String>()
            map["program"] = StateManager.getProgramId()
            map["width"] = UIUtil.getScreenWidthString()
            map["translate"] = translate.toString()
            val feedsRetrofitResponse = feedService.fetchFeedByIdSuspend(
                feedId!!,
                map
            )
            if (feedsRetrofitResponse.isSuccessful) {
                feedsRetrofitResponse.body()?.feedItems
            } else {
                null
            }
        } catch (e: Exception) { // any failure yields null
            null
        }

    }

    /**
     * Builds the feed query from whichever cursors and filters are given and suspends until
     * FeedItemsCallback resumes the continuation. For example, filterType "Featured" with a blank
     * channel sends featured=true and filter_type=Featured, with no pinned or content_channel key.
     */
    suspend fun fetchFeedItems(
        filterType: String?,
        contentChannel: String?,
        newerThanId: String?,
        olderThanId: String?
    ): List<Feed> {
        return suspendCoroutine { continuation ->
            try {
                val feedService = mRetrofitHelper.getFeedServiceV2()
                val map = HashMap<String, String>()
                map["program"] = StateManager.getProgramId()

                // Blank cursors are left out, so passing neither returns the newest page.
                if (!olderThanId.isNullOrBlank()) {
                    map["older_than_id"] = olderThanId
                }
                if (!newerThanId.isNullOrBlank()) {
                    map["newer_than_id"] = newerThanId
                }
                // A channel request also asks for pinned items.
                if (!contentChannel.isNullOrBlank()) {
                    map["content_channel"] = contentChannel
                    map["pinned"] = true.toString()
                }
                map["page_size"] = "20"

                // Matching ignores case, and a null filterType never matches.
                if ("featured".equals(filterType, ignoreCase = true)) {
                    map["featured"] = true.toString()
                }

                // Requests personalized results only when the channel matches the cache's default
                // channel id, ignoring case.
                if (mProgramDataCacheManager.defaultContentChannelId
                            .equals(contentChannel, ignoreCase = true)
                ) {
                    map["personalized"] = "1"
                }

                if (!filterType.isNullOrBlank()) {
                    map["filter_type"] = filterType
                }

                map["width"] = UIUtil.getScreenWidthString()

                feedService.fetchFeed(map).enqueue(FeedItemsCallback(continuation))

            } catch (e: Exception) {
                // Only exceptions thrown while the request is built land here; network failures
                // are reported by the callback.
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Deferred like the other Single wrappers: the request starts on subscription.
     */
    fun fetchFollowed(userId: String): Single<Any> {
        return Single.create { emitter -> subscribeFollowed(this, userId, emitter) }
    }

    fun fetchResources(page: Int): Single<Any> {
        return Single.create { emitter -> subscribeResources(this, page, emitter) }
    }

    /**
     * Sends the tag as a one-element array, which holds null if tag is null. A null initiativeId
     * throws from inside the suspend block and propagates to the caller.
     */
    suspend fun getInitiativeIdDetails(
        initiativeId: String?,
        tag: String?
    ): Any {
        return suspendCoroutine { continuation ->
            mRetrofitHelper.getContentServiceV2().fetchInitiativeTags(initiativeId!!, arrayOf(tag))
                .enqueue(InitiativeIdDetailsCallback(continuation))
        }
    }

    /**
     * No program parameter is sent; tracking_id is added only when non-blank, and null
     * initiativeId or messageType throws before the request.
     */
    suspend fun getMessageIdDetails(
        initiativeId: String?,
        messageType: String?,
        trackingId: String?
    ): Any? {
        return suspendCoroutine { continuation ->
            val service = mRetrofitHelper.getContentServiceV2()
            val map = HashMap<String, String>()
            if (!trackingId.isNullOrBlank()) {
                map["tracking_id"] = trackingId
            }
            service.fetchFeedMessage(initiativeId!!, messageType!!, map)
                .enqueue(MessageIdDetailsCallback(continuation))
        }
    }

    /**
     * Pages through "like" reactions, with pubId used as the older_than_id cursor. On success the
     * result is a Pair of the built card models and the response's reactionInfo, returned as Any?,
     * so callers must cast it.
     */
    suspend fun getReactionForContent(
        feedId: String?,
        contentId: String?,
        pubId: String?,
        pageSize: Int,
        expandedReactionId: String?
    ): Any? {

        return suspendCoroutine { continuation ->
            val service = mRetrofitHelper.getContentServiceV2()
            val map = HashMap<String, String>()
            map["program"] = StateManager.getProgramId()
            if (!pubId.isNullOrBlank()) {
                map["older_than_id"] = pubId
            }
            if (!expandedReactionId.isNullOrBlank()) {
                map["expanded_reaction_id"] = expandedReactionId
            }
            map["page_size"] = pageSize.toString()

            // The reaction type is fixed to "like"; feedId is the request path and is passed on as
            // the card's contentId, while contentId becomes its feedItemId.
            service.fetchReactions(feedId!!, "like", map).enqueue(object : Callback<ReactionsResponse?> {
                override fun onFailure(call: Call<ReactionsResponse?>, t: Throwable) {
                    continuation.resumeWithException(t)
                }

                override fun onResponse(
                    call: Call<ReactionsResponse?>,
                    response: Response<ReactionsResponse?>
                ) {
                    if (response.isSuccessful && response.body()?.reactions != null) {
                        // One generator, seeded with the current time, colors every reaction in
                        // this page, so colors differ between cards and between calls.
                        val random = Random(System.currentTimeMillis())
                        val context = WeldaTraApplication.instance
                        val body = response.body()!!
                        // mapNotNull drops any reaction for which the initializer returns null.
                        val responses = body.reactions.mapNotNull {
                            ReactionLikeCardDataModelInitializer.createFromReaction(
                                reaction = it,
                                defaultColor = UtilColor.randomFeedColor(random, context),
                                position = null,
                                contentId = feedId,
                                feedItemId = contentId,
                                meta = body.reactionInfo
                            )

                        }
                        continuation.resume(
                            Pair(
                                responses,
                                body.reactionInfo
                            )
                        )
                    } else {
                        // A failed response or a null reactions list resumes with ApiErrorResponse
                        // carrying the HTTP code.
                        val resString = response.errorBody()?.string()
                        continuation.resumeWithException(ApiErrorResponse(resString, response.code()))
                    }
                }
            })
        }
    }

    fun getRecentActivity(userId: String): Single<List<Feed>> {
        // The width is read in pixels from a dimension resource when this method is called, not at
        // subscription time.
        val width = WeldaTraApplication.instance.resources.getDimensionPixelSize(R.dimen.default_phone_width)
        return Single.create { singleEmitter -> subscribeRecentActivity(this, width, userId, singleEmitter) }
    }

    /**
     * Deferred like the other Single wrappers; UserSubmissionSummaryCallback completes the
     * emitter.
     */
    fun userSubmissionSummary(): Single<Any> {
        return Single.create { emitter -> subscribeUserSubmissionSummary(this, emitter) }
    }
}
