/*
 * Applies user actions (likes, bookmarks, edits, comments, shares, translations, acknowledgements,
 * views) to the local copies of a feed item, which can live in the cache database, the application
 * database and the in-memory feed cache. fetchFeedItemAndUpdate and updateFeedItemCompletable both
 * end in updateCachedFeed. That method loads the item's rows from both databases, mutates them in
 * applyUpdateToFeeds and writes each list back to its own database. loadDeepLinkFeedItem instead
 * checks a deep-linked item's filter against the cache database and deletes rows that don't match.
 */
package com.weldatra.advodroid.cache_content

import android.util.Pair
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.CacheApplicationDataBase
import com.weldatra.advodroid.dataprovider.ApplicationDataBase
import com.weldatra.advodroid.events.UpdateFeedItemEvent
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.feed.FeedDataUtil
import com.weldatra.advodroid.util.network.JsonUtil
import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class ActionDataSource @Inject constructor(
    private val cacheDatabase: CacheApplicationDataBase,
    private val appDatabase: ApplicationDataBase,
    private val retrofitHelper: RetrofitHelper
) {

    /**
     * Taken together, the two branches delete the cache database's search results for filter
     * whenever pair.second is false, that is, unless the cache holds rows for the item whose first
     * row already has this filter.
     */
    private suspend fun removeUnmatchedFeed(pair: Pair<Boolean, Boolean>, filter: String) {
        if (pair.first && !pair.second) {
            // only having feed items with different filter in cache db, remove them
            cacheDatabase.feedsDao.deleteSearchResultsAsync(filter)

        } else if (!pair.first) {
            // don't have any feed items, remove them
            cacheDatabase.feedsDao.deleteSearchResultsAsync(filter)
        }
    }

    /**
     * Runs on the IO dispatcher and throws ApiErrorResponse, with the error body and HTTP code,
     * when the call fails or has no body. Only the first returned item is used, and an empty list
     * changes nothing.
     */
    suspend fun fetchFeedItemAndUpdate(
        feedItemId: String,
        filter: String,
        type: ApplicationConstants.UpdateEventType
    ) = withContext(Dispatchers.IO) {
        val feedService = retrofitHelper.getFeedServiceV2()
        val queries: MutableMap<String, String> = HashMap()
        queries.put("program", StateManager.getProgramId())
        queries.put("translate", "true")
        val response = feedService.fetchFeedByIdSuspend(feedItemId, queries)
        if (!response.isSuccessful)
            throw ApiErrorResponse(
                response.errorBody()?.string(),
                response.code()
            )
        val feedResponse =
            response.body() ?: throw ApiErrorResponse(
                response.errorBody()?.string(),
                response.code()
            )

        val feedItems = feedResponse.feedItems!!
        if (feedItems.isNotEmpty()) {
            var feed = feedItems[0]
            // The fresh item goes in as newFeed with bookmark false and no network or comment, so
            // type decides which of its fields are copied onto the stored rows.
            feed = FeedDataUtil.prepareFeedWithFilter(feed!!, filter)
            updateCachedFeed(type, feed.feedItemId, false, null, null, feed)
        }
    }

    /**
     * A blocking lookup used by updateCachedFeed. first holds the cache database's rows for the
     * item and second holds the application database's rows.
     */
    fun getCachedFeeds(feedItemId: String): Pair<List<Feed>, List<Feed>> {
        val pair = Pair.create(
            cacheDatabase.feedsDao.getFeedsByFeedItemId(feedItemId),
            appDatabase.feedsDao().getFeedsByFeedItemId(feedItemId)
        )
        return pair


    }

    private suspend fun getAllFeedByFeedItemId(feedItemId: String): Pair<List<Feed>, List<Feed>> {
        val pair = Pair.create(
            cacheDatabase.feedsDao.getFeedsAsync(feedItemId),
            appDatabase.feedsDao().getFeedsAsync(feedItemId)
        )
        return pair
    }

    /**
     * Returns (cache has rows, first cached row's filterType equals filter), using only the cache
     * database's list. For example, cached rows with filterType A checked against filter B give
     * (true, false).
     */
    private suspend fun checkFeedFilter(feed: Feed, filter: String): Pair<Boolean, Boolean> {
        val pair: Pair<List<Feed>, List<Feed>> = getAllFeedByFeedItemId(feed.feedItemId)
        return Pair.create(
            pair.first.isNotEmpty(),
            pair.first.isNotEmpty() && pair.first[0].filterType == filter
        )
    }

    suspend fun loadDeepLinkFeedItem(json: String, filter: String) {
        // Returns without doing anything if the JSON does not parse to a Feed.
        val feed = JsonUtil.fromJson(json, Feed::class.java) ?: return
        val processedNotificationFeed =
            FeedDataUtil.prepareFeedWithFilter(feed, filter)

        val filteredPairs = checkFeedFilter(processedNotificationFeed, filter)
        removeUnmatchedFeed(filteredPairs, filter)

        // This is the same condition as in removeUnmatchedFeed. When no cached row carries this
        // filter, the deep-linked item's own row is also deleted by id and program.
        if (!filteredPairs.first || !filteredPairs.second) {
            cacheDatabase.feedsDao.deleteByIdAndProgram(processedNotificationFeed.id, processedNotificationFeed.programIdentifier)
        }
    }

    /**
     * bookmark is the on/off flag for LIKE, BOOKMARK and TRANSLATE, and comment is the value that
     * SHARE appends.
     */
    private fun updateCachedFeed(
        type: ApplicationConstants.UpdateEventType,
        feedItemId: String,
        bookmark: Boolean,
        socialNetwork: String?,
        comment: String?,
        newFeed: Feed?
    ) {
        val pair = getCachedFeeds(feedItemId)
        if (pair.first.isEmpty() && pair.second.isEmpty() && newFeed != null) {
            // feed is in neither database: only its copy in the memory cache gets updated
            newFeed!!.initializeFeedItem()
            FeedDataUtil.prepareFeedWithFilter(newFeed, null)

            val tmpFeed: Feed? =
                Cache.getInstance().feedCache.get(newFeed.attributes.id)
            // If the memory cache also misses, the update ends here and nothing is written.
            if (tmpFeed != null) {
                // The cached entry is copied and updated with isPersist false, so no database is
                // touched. Listeners receive the updated copy as a NOT_CACHED event.
                val cloneFeed: Feed? = FeedDataUtil.copyFeed(tmpFeed)
                if (cloneFeed != null) {
                    applyUpdateToFeeds(
                        type, listOf(cloneFeed), bookmark,
                        socialNetwork, comment, newFeed, isInMem = true, isPersist = false
                    )
                    EventBus.getDefault().post(
                        UpdateFeedItemEvent(
                            ApplicationConstants.UpdateEventType.NOT_CACHED,
                            JsonUtil.toJson(cloneFeed), true
                        )
                    )
                }
            }
        }

        // Cache database rows are written back to the cache database, because isInMem true selects
        // it in persistFeeds.
        if (pair.first.isNotEmpty()) {
            applyUpdateToFeeds(
                type, pair.first, bookmark, socialNetwork, comment, newFeed,
                isInMem = true, isPersist = true
            )
        }

        // Application database rows go back to appDatabase. An item stored in both databases is
        // updated in both.
        if (pair.second.isNotEmpty()) {
            applyUpdateToFeeds(
                type, pair.second, bookmark, socialNetwork, comment, newFeed,
                isInMem = false, isPersist = true
            )
        }
    }

    /**
     * updateCachedFeed is deferred until subscription, so it runs on the subscriber's scheduler
     * and any exception reaches onError. filterType is forwarded as the bookmark flag and
     * shareToWhichNetref as the network.
     */
    fun updateFeedItemCompletable(
        eventType: ApplicationConstants.UpdateEventType, feedId: String,
        filterType: Boolean, shareToWhichNetref: String?, updatedComment: String?,
        updatedFeed: Feed?
    ): Completable {
        return Completable.fromAction {
            updateCachedFeed(
                eventType,
                feedId,
                filterType,
                shareToWhichNetref,
                updatedComment,
                updatedFeed
            )
        }
    }

    private fun persistFeeds(feeds: List<Feed>, isInMem: Boolean) {
        if (isInMem) {
            cacheDatabase.feedsDao.update(feeds)
        } else {
            appDatabase.feedsDao().update(feeds)
        }
    }

    /**
     * Mutates each feed in place, then refreshes the memory cache and, if isPersist is set, writes
     * the list. Types with no branch leave the feeds unchanged but still pass through both steps.
     */
    private fun applyUpdateToFeeds(
        type: ApplicationConstants.UpdateEventType,
        feeds: List<Feed>,
        bookmark: Boolean,
        socialNetwork: String?,
        comment: String?,
        newFeed: Feed?,
        isInMem: Boolean,
        isPersist: Boolean
    ) {

        for (feed in feeds) {
            when (type) {
                ApplicationConstants.UpdateEventType.LIKE -> FeedDataUtil.toggleLike(feed, bookmark, socialNetwork)
                ApplicationConstants.UpdateEventType.BOOKMARK -> feed.attributes.isBookmarked = bookmark
                ApplicationConstants.UpdateEventType.EDIT -> if (newFeed != null) {
                    feed.attributes = newFeed.attributes
                }
                ApplicationConstants.UpdateEventType.COMMENTS ->
                    if (newFeed != null) {
                        feed.attributes.commentCount = newFeed.attributes.commentCount
                    }
                // SHARE stores comment, not socialNetwork, in the shared list. When the list is
                // absent, it is replaced by a one-element list.
                ApplicationConstants.UpdateEventType.SHARE -> if (feed.attributes.sharedToSocialNetworks != null) {
                    feed.attributes.sharedToSocialNetworks.add(comment)
                } else {
                    feed.attributes.sharedToSocialNetworks = listOf(comment)
                }
                // Without new data, only the flag changes. With new data, the attributes are
                // replaced first, so the flag always overrides the incoming isTranslated.
                ApplicationConstants.UpdateEventType.TRANSLATE -> {
                    if (newFeed == null) {
                        feed.attributes.isTranslated = bookmark
                    } else {
                        feed.attributes = newFeed.attributes
                        feed.attributes.isTranslated = bookmark
                    }

                }
                // Only buttons and acknowledgement are copied. An EDIT event is posted for each
                // row, so an item stored in both databases posts more than one event.
                ApplicationConstants.UpdateEventType.ACKNOWLEDGE -> {
                    if (newFeed?.attributes != null) {
                        feed.attributes?.let {
                            it.buttons = newFeed.attributes.buttons
                            if (newFeed.attributes.acknowledgement != null) {
                                it.acknowledgement = newFeed.attributes.acknowledgement
                            } else {
                                // no acknowledgement in the new data: mark it as acknowledged locally
                                it.acknowledgement.acknowledgedAt = "1"
                            }

                            EventBus.getDefault().post(
                                UpdateFeedItemEvent(
                                    ApplicationConstants.UpdateEventType.EDIT,
                                    JsonUtil.toJson(feed),
                                    true
                                )
                            )
                        }

                    }
                }
                ApplicationConstants.UpdateEventType.CONTENT_VIEWED -> {
                    FeedDataUtil.incrementViews(feed)
                    feed.attributes.isViewed = true
                }
                else -> {}
            }
        }
        // Only feeds[0] is put into the memory cache, and only when its id is already there, so
        // existing entries are refreshed but none are added.
        if (feeds.isNotEmpty() && Cache.getInstance().feedCache
                .get(feeds[0].attributes.id) != null
        ) {
            Cache.getInstance().feedCache.put(feeds[0].attributes.id, feeds[0])
        }
        if (isPersist) {
            persistFeeds(feeds, isInMem)
        }
    }

}
