/*
 * Stamps Feed items with bookkeeping fields before they are stored or shown: filter type, feed
 * item id, program id, publish time and a primary key. It also edits view and like counts in
 * place. Every function except copyFeed changes the Feed it is given and returns that same
 * instance; copyFeed returns an object decoded from the JSON form. The program id comes from
 * StateManager.getAppStateKey(). prepareFeedList reads it once per list, while prepareFeeds reads
 * it once per item. Primary keys join the list key with the item's identifier, so the same item
 * stored in two lists gets two different keys.
 */
package com.weldatra.advodroid.util.feed

import androidx.compose.ui.util.fastFilterNotNull
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.model.feed.ReactionCounts
import com.weldatra.advodroid.util.network.JsonUtil

object FeedDataUtil {

    @JvmStatic
    fun prepareFeed(feed: Feed, fromCache: Boolean, filterKey: String?, channel: String?, featuredChannelId: String?): Feed {
        // Uses attributes.feedItemId when it is not blank, otherwise falls back to the feed's own
        // id.
        val feedItemId =
            if (!feed.attributes.feedItemId.isNullOrBlank()
            ) feed.attributes.feedItemId else feed.id

        feed.initializeFeedItem()
        feed.cachedFeed = fromCache
        feed.featured = feed.isCurrentlyFeatured
        feed.programId = featuredChannelId
        feed.publishedAt = feed.attributes.publishedAt
        feed.filterType = filterKey
        feed.feedItemId = feedItemId
        feed.contentChanel = channel
        // Prefers filterKey over channel. For example, filterKey null and channel "news" gives
        // "news".
        val fType = if (filterKey.isNullOrBlank()) channel else filterKey
        // The list the item is stored under (the feed type, else the channel), which the feed's
        // paging source reads as programIdentifier.
        feed.programIdentifier = fType

        // For example, fType "news" and feedItemId "42" give "news_42". Welcome videos use
        // featuredChannelId instead, and a null id prints as "null".
        feed.primaryKey = "${fType}_${if ("welcome_video" == feed.type) featuredChannelId else feedItemId}"

        return feed
    }

    @JvmStatic
    fun prepareFeedList(feeds: List<Feed>, fromCache: Boolean, filterKey: String?, channel: String?): List<Feed> {
        // Read once, so every item in the list gets the same program id.
        val featuredChannelId = StateManager.getAppStateKey()
        // Items are changed in place, and the same list is returned.
        feeds.forEach { prepareFeed(it, fromCache, filterKey, channel, featuredChannelId) }
        return feeds
    }

    fun copyFeed(feed: Feed): Feed {
        // Serializes and parses the feed, giving back an object decoded from JSON rather than the
        // instance passed in.
        val jsonString = JsonUtil.toJson(feed)
        return JsonUtil.fromJson(jsonString, Feed::class.java)
    }

    fun incrementViews(feed: Feed): Feed {
        if (feed.attributes != null) {
            // Creates empty counts first, so the view or like update below has an object to write
            // into.
            if (feed.attributes.reactionCounts == null) {
                feed.attributes.reactionCounts = ReactionCounts()
            }
            // Adds a view only while attributes report the item as not viewed; for example, 10
            // views becomes 11.
            if (!feed.attributes.isViewed) {
                feed.reactionCounts.views = getViewCount(feed) + 1
            }
        }
        return feed
    }

    fun toggleLike(feed: Feed, like: Boolean, likeId: String?): Feed {
        if (feed.attributes != null) {
            if (feed.attributes.reactionCounts == null) {
                feed.attributes.reactionCounts = ReactionCounts()
            }
            feed.attributes.apply {
                val likes = getLikeCount(feed)
                // For example, 5 likes becomes 6 on like and 4 on unlike.
                reactionCounts.likes = if (like) likes + 1 else likes - 1
                isLiked = like

                // Expanded reactions change only when both the list and the chosen reaction id are
                // present.
                if (expandedReactions != null && likeId != null) {

                    // Keeps at most the chosen reaction selected. Example: A(reacted, 3) and B(not
                    // reacted, 2), liking B, gives A(false, 2) and B(true, 3).
                    expandedReactions = expandedReactions.map {
                        if (it.id == likeId) {
                            if (it.reacted) {
                                // An already-reacted entry keeps its count when liked again and
                                // loses one when unliked.
                                val count = if (like) it.count else it.count - 1
                                it.copy(reacted = like, count = count)
                            } else {
                                // An entry not yet reacted gains one when liked and keeps its
                                // count when unliked.
                                val count = if (like) it.count + 1 else it.count
                                it.copy(reacted = like, count = count)
                            }
                        } else {
                            // Any other reaction that was selected is cleared, and its count drops
                            // by one.
                            if (it.reacted) {
                                it.copy(reacted = false, count = it.count - 1)
                            } else {
                                it
                            }
                        }
                    }
                }
            }
        }
        return feed
    }

    @JvmStatic
    fun getLikeCount(feed: Feed?): Int {
        // Returns 0 when the feed or its counts are missing.
        return feed?.reactionCounts?.likes ?: 0
    }

    @JvmStatic
    fun getViewCount(feed: Feed): Int {
        // Unlike getLikeCount, this takes a non-null feed and reads the views directly.
        return feed.reactionCounts.views
    }

    /**
     * Prepare feed lists, setting filter type, feed item id and primary key
     * @param feedList [List]<[Feed]>
     * @param filterKey [String]
     * @param indexKey [String]
     * @return [List]<[Feed]>
     */
    fun prepareFeeds(feedList: List<Feed>, filterKey: String?, indexKey: String? = null): List<Feed> {
        // Drops null entries and returns a new list that holds the same, changed Feed instances.
        return feedList.fastFilterNotNull().map {
            it.initializeFeedItem()
            it.featured = it.isCurrentlyFeatured
            // Read again for each item.
            it.programId = StateManager.getAppStateKey()
            it.publishedAt = it.attributes.publishedAt
            // For example, filterKey "trending" and indexKey "2" give "trending_2", but the
            // primary key below uses filterKey alone.
            it.filterType = if (indexKey != null) "${filterKey}_${indexKey}" else filterKey
            it.feedItemId = if (!it.attributes.feedItemId.isNullOrBlank()) it.attributes.feedItemId else it.id
            // Falls back to attributes.id here, whereas feedItemId above falls back to the feed's
            // id.
            it.primaryKey = "${filterKey}_${if (!it.attributes.feedItemId.isNullOrBlank()) it.attributes.feedItemId else it.attributes.id}"
            it
        }
    }

    /**
     * Prepare Feed, setting filter type, feed item id and a missing primary key
     * @param feedItem [Feed]
     * @param filterKey [String]
     * @return [Feed]
     */
    fun prepareFeedWithFilter(feedItem: Feed, filterKey: String?): Feed{
        val featureChannelKey = StateManager.getAppStateKey()
        feedItem.initializeFeedItem()
        feedItem.featured = feedItem.isCurrentlyFeatured
        feedItem.programId = featureChannelKey
        feedItem.publishedAt = feedItem.attributes.publishedAt
        feedItem.filterType = filterKey
        feedItem.feedItemId = if (!feedItem.attributes.feedItemId.isNullOrBlank()) feedItem.attributes.feedItemId else feedItem.id
        // An existing non-blank primary key is kept; one is built only when it is null or blank.
        if (feedItem.primaryKey.isNullOrBlank()) {
            feedItem.primaryKey = "${filterKey}_${if (!feedItem.attributes.feedItemId.isNullOrBlank()) feedItem.attributes.feedItemId else feedItem.attributes.id}"
        }

        return feedItem
    }
}
