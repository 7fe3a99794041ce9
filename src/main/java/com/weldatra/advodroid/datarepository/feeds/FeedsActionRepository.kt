/*
 * Lists the per-item feed actions a screen can trigger; each returns an Rx Completable or Single
 * except refreshFeed, which suspends and returns Any?. FeedDataRepository implements translateFeed
 * with the flag named isShowingOriginal.
 */
package com.weldatra.advodroid.datarepository.feeds

import com.weldatra.advodroid.api.model.feed.Feed
import io.reactivex.Completable
import io.reactivex.Single

interface FeedsActionRepository {
    fun translateFeed(feedId: String, isTranslated: Boolean): Single<Feed>
    suspend fun refreshFeed(feedId: String?): Any?
    fun acknowledgeFeed(feed: Feed): Completable
    fun editFeed(feed: Feed): Completable
    fun shareFeed(feedItemId: String, channelId: String?): Completable
    fun fetchFeedById(feedItemId: String): Single<Feed>
    fun likeFeed(feedItemId: String, isLiked: Boolean, reactionSlug: String?): Completable
    fun bookmarkFeed(feedItemId: String, isBookmarked: Boolean, feed: Feed): Completable
    fun markContentViewed(feedItemId: String): Completable
}
