/*
 * Holds the display state of a post detail screen and runs the network actions a post's overflow
 * menu can trigger. All state lives in one MutableStateFlow that every method and Retrofit
 * callback changes through update. Screens read it only through a StateFlow mapped by toUiState.
 * updateFeedState fills the display fields from a Feed. likePost and loadStats enqueue calls only
 * while the state reports isIdle, and flagPost enqueues unconditionally. Each call is kept in a
 * field so cancelRequests can stop it. A like result also writes the new count back into the Feed
 * and broadcasts it over EventBus.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments

import android.text.format.DateUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activityfeed.stats.model.StatsResponse
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.model.feed.ReactionCounts
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.events.UpdateFeedItemEvent
import com.weldatra.advodroid.util.DateUtil
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.network.JsonUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import okhttp3.ResponseBody
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

@HiltViewModel
class PostDetailViewModel @Inject constructor(
    private val retrofitHelper: RetrofitHelper,
    private val cacheManager: CacheManager,
    private val eventQueue: EventQueue
) : ViewModel() {
    /**
     * The single source of truth. update applies each copy to the latest value, so concurrent
     * callbacks do not overwrite each other's changes.
     */
    private val _state: MutableStateFlow<PostDetailsViewModelState> = MutableStateFlow(PostDetailsViewModelState())

    /**
     * Eager sharing in viewModelScope starts collecting as soon as the view model exists. The flow
     * is seeded with the mapped initial state, so collectors always get toUiState output and never
     * the raw _state value.
     */
    private val uiState: StateFlow<PostDetailsViewModelState> = _state.map(PostDetailsViewModelState::toUiState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, _state.value.toUiState())

    fun getState(): StateFlow<PostDetailsViewModelState> {
        return uiState
    }

    /**
     * Each new request overwrites its field, so cancelRequests can only reach the most recent call
     * of each kind.
     */
    private var likeCall: Call<ReactionsResponse?>? = null
    private var statsCall: Call<StatsResponse?>? = null
    private var flagCall: Call<ResponseBody?>? = null


    /**
     * Returns false when attributes is null. StringUtils.equals treats two nulls as equal, so a
     * null authorId together with a null profile id counts as a match.
     */
    private fun isCurrentUserAuthor(feed: Feed): Boolean {
        return feed.attributes != null && StringUtils.equals(
            feed.attributes.authorId,
            StateManager.getProfileId()
        )
    }

    /**
     * isNotEmpty rejects both null and an empty string, which makes the !! safe here. The fallback
     * program name comes from the CacheManager singleton, not the injected cacheManager.
     */
    private fun resolveSourceName(feed: Feed): String {
        return if (StringUtils.isNotEmpty(feed.sourceName)) {
            feed.sourceName!!
        } else {
            CacheManager.instance.programDataCacheManager.programName
        }
    }

    /**
     * Recomputes every display field from the feed in one atomic update. Because isPositiveContent
     * and isPublished both test publicationState against "published", they are always equal after
     * this call. The feature flags are read from the cache at call time, so later flag changes
     * show only on the next call.
     */
    fun updateFeedState(feed: Feed, isSaved: Boolean, isLiked: Boolean, isFlagged: Boolean) {
        _state.update { currentState ->
            val isEditable = feed.attributes != null && feed.attributes.isEditable
            val canShare = feed.canShare
            val contentState = buildUi(feed)
            val isAuthor = isCurrentUserAuthor(feed)
            val channelAttribute = feed.channelAttributionText
            val contentChannelInfo = feed.attributes.contentChannelInfo
            val isPositiveContent =
                StringUtils.equals("published", feed.attributes.publicationState)

            currentState.copy(
                showEditButton = isEditable,
                showShareButton = canShare,
                content = contentState,
                channelAttribution = channelAttribute,
                contentChannelInfo = contentChannelInfo,
                isBookmarked = isSaved,
                isLiked = isLiked,
                isFlagged = isFlagged,
                isAuthor = isAuthor,
                showPositiveContent = isPositiveContent,
                isPublished = StringUtils.equals(
                    "published",
                    feed.attributes.publicationState
                ),
                showLikeButton = CacheManager.instance.featureFlagCacheManager.isInteractionsEnabled,
                isShareEnabled = CacheManager.instance.featureFlagCacheManager.isShareEnabled
            )
        }
    }

    /**
     * Acts only when the server total differs from the count the feed already holds. For example,
     * with a previous count of 3 and a total of 4, likes becomes 4 and a LIKE event carrying the
     * feed as JSON is posted. With a total of 3, nothing changes and no event is sent. A missing
     * ReactionCounts is created with the new total.
     */
    private fun updateLikeCount(likes: Int, feed: Feed, likesBeforeUpdate: Int) {
        if (likes != likesBeforeUpdate) {
            if (feed.reactionCounts == null) {
                feed.reactionCounts = ReactionCounts(likes)
            } else {
                feed.reactionCounts.likes = likes
            }
            EventBus.getDefault().post(
                UpdateFeedItemEvent(
                    ApplicationConstants.UpdateEventType.LIKE,
                    JsonUtil.toJson(feed),
                    true
                )
            )
        }
    }

    /**
     * Retrofit reports a cancelled enqueued call through onFailure, so the matching callbacks
     * still run and clear their loading flags.
     */
    fun cancelRequests() {
        likeCall?.cancel()
        statsCall?.cancel()
        flagCall?.cancel()
    }

    /**
     * Sets isLiking before enqueueing so the UI can show progress. The request asks fetchReactions
     * for the "like" reaction of feedId, scoped to the current program, with a page size of 10.
     */
    fun likePost(feedId: String, feed: Feed) {
        _state.let { currentState ->
            if (currentState.value.isIdle) {
                currentState.update { it.copy(isLiking = true) }

                likeCall = retrofitHelper.contentServiceV2.run {
                    val paramsMap = HashMap<String, String>()
                    paramsMap["program"] = StateManager.getProgramId()
                    paramsMap["page_size"] = "10"
                    fetchReactions(feedId, "like", paramsMap)
                }?.apply {
                    enqueue(object : Callback<ReactionsResponse?> {
                        override fun onFailure(call: Call<ReactionsResponse?>, t: Throwable) {
                            // A transport failure marks the post as unpublished as well as ending
                            // the like.
                            _state.update { it.copy(isPublished = false, isLiking = false) }
                        }

                        override fun onResponse(
                            call: Call<ReactionsResponse?>,
                            response: Response<ReactionsResponse?>
                        ) {
                            // A successful response with a null body only clears isLiking and
                            // leaves isPublished unchanged. Any non-2xx code is treated like a
                            // failure.
                            if (response.isSuccessful) {
                                response.body()?.let { response ->
                                    _state.update {
                                        it.copy(
                                            isPublished = true,
                                            isLiking = false,
                                            likeMutation = response
                                        )
                                    }
                                    // Missing values default to 0. A feed with no reactionCounts
                                    // and no reactionInfo compares 0 with 0, so no event is
                                    // posted.
                                    updateLikeCount(
                                        response.reactionInfo?.total ?: 0,
                                        feed,
                                        feed.reactionCounts?.likes ?: 0
                                    )
                                } ?: _state.update { it.copy(isLiking = false) }
                            } else {
                                _state.update { it.copy(isPublished = false, isLiking = false) }
                            }
                        }
                    })
                }
            }
        }

    }

    /**
     * Same isIdle guard as likePost. The outcome overwrites isAuthor: success with a body sets it
     * to true and stores the stats, while an error code or a failure sets it to false. This
     * replaces the value derived in updateFeedState.
     */
    fun loadStats(feedId: String) {
        _state.let { currentState ->
            if (currentState.value.isIdle) {
                currentState.update { it.copy(isStatsLoading = true) }

                statsCall = retrofitHelper.contentServiceV2.run {
                    fetchFeedStats(StateManager.getProgramId(), feedId)
                }?.apply {
                    enqueue(object : Callback<StatsResponse?> {
                        override fun onFailure(call: Call<StatsResponse?>, t: Throwable) {
                            _state.update { it.copy(isAuthor = false, isStatsLoading = false) }
                        }

                        override fun onResponse(
                            call: Call<StatsResponse?>,
                            response: Response<StatsResponse?>
                        ) {
                            if (response.isSuccessful) {
                                response.body()?.let { response ->
                                    _state.update {
                                        it.copy(isAuthor = true, isStatsLoading = false, stats = response.stats)
                                    }
                                } ?: _state.update { it.copy(isStatsLoading = false) }
                            } else {
                                _state.update { it.copy(isAuthor = false, isStatsLoading = false) }
                            }
                        }

                    })
                }
            }
        }

    }

    /**
     * Not guarded by isIdle, so repeated taps each enqueue a request and replace flagCall. Exactly
     * one of the three lambdas runs per completed call. Retrofit on Android delivers these
     * callbacks on the main thread.
     */
    fun flagPost(
        contentId: String,
        onSuccess: () -> Unit,
        onPostAlreadyFlagged: () -> Unit,
        onFailure: () -> Unit
    ) {
        _state.update { it.copy(isFlagging = true) }

        flagCall = retrofitHelper.contentServiceV2.flagContent(
            StateManager.getProgramId(),
            contentId
        )?.apply {
            enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    // flagResponseReceived is set for any HTTP response, including error codes.
                    // flagRequestFailed is reserved for transport failures.
                    _state.update { it.copy(isFlagging = false, flagResponseReceived = true) }
                    if (response.isSuccessful) {
                        onSuccess()
                    } else {
                        when (response.code()) {
                            // 409 is reported separately as an already flagged post. Every other
                            // non-2xx code goes to onFailure.
                            409 -> onPostAlreadyFlagged()
                            else -> onFailure()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    _state.update { it.copy(isFlagging = false, flagRequestFailed = true) }
                    onFailure()
                }
            })
        }
    }

    /**
     * Gathers the five header values in the order the PostDetailsUi constructor takes them.
     */
    private fun buildUi(feed: Feed): PostDetailsUi {
        val avatarInfo = feed.attributes.sourceAvatarInfo
        val imageUrl = feed.sourceImageUrl
        val sourceName = resolveSourceName(feed)
        val contentHost = formatContentHost(feed)
        // Yields an empty string both when publishedAt is null and when it cannot be parsed,
        // because a null from formatPublishedDate also falls through to the elvis.
        val publishDate = feed.publishedAt?.let { formatPublishedDate(it) } ?: ""

        return PostDetailsUi(
            avatarInfo,
            imageUrl,
            sourceName,
            contentHost,
            publishDate
        )
    }

    // Shortens hosts longer than 25 characters for display.
    private fun formatContentHost(feed: Feed): String {
        val host: String = feed.contentHost
        // A 30-character host becomes its first 22 characters plus "...", 25 in total. A host of
        // exactly 25 characters is returned unchanged.
        return if (StringUtils.isNotEmpty(host) && host.length > 25) StringUtils
            .substring(host, 0, 22) + "..." else host
    }

    /**
     * Returns null when DateUtil.parseDate cannot produce a date. Otherwise the date is formatted
     * for the device locale with an abbreviated month and the year always shown.
     */
    private fun formatPublishedDate(dateString: String?): String? {
        val date = DateUtil.parseDate(dateString)
        return if (date != null) {
            DateUtils.formatDateTime(
                WeldaTraApplication.getInstance(),
                date.time,
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_YEAR
            )
        } else null
    }

}
