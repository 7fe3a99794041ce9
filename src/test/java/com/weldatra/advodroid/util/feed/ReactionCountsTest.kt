package com.weldatra.advodroid.util.feed

import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.util.network.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A like or reaction moves the stored post's counts (what the action store applies to each stored
 * copy): the like total by one, and only one expanded reaction stays the user's.
 */
class ReactionCountsTest {

    private fun reactions(feed: Feed) = feed.attributes.expandedReactions.associate { it.id to (it.reacted to it.count) }

    @Test
    fun reactingMovesTheTotalAndTheUsersOneReaction() {
        val feed = JsonUtil.fromJson(
            """{"id":"c7","attributes":{"feed_item_id":"f7","reaction_counts":{"likes":4},"expanded_reactions":[
            {"id":"like","emoji":"+","title":"Like","count":3,"reacted":false},{"id":"love","emoji":"<3","title":"Love","count":1,"reacted":false}]}}""",
            Feed::class.java
        )

        FeedDataUtil.toggleLike(feed, true, "love")
        assertEquals(5, FeedDataUtil.getLikeCount(feed))
        assertTrue(feed.attributes.isLiked)
        assertEquals(mapOf("like" to (false to 3), "love" to (true to 2)), reactions(feed))

        // Another reaction takes the user's place from the one before.
        FeedDataUtil.toggleLike(feed, true, "like")
        assertEquals(mapOf("like" to (true to 4), "love" to (false to 1)), reactions(feed))

        FeedDataUtil.toggleLike(feed, false, "like")
        assertFalse(feed.attributes.isLiked)
        assertEquals(mapOf("like" to (false to 3), "love" to (false to 1)), reactions(feed))

        // A post nobody has reacted to yet starts its counts at the first like.
        val fresh = JsonUtil.fromJson("""{"id":"c8","attributes":{}}""", Feed::class.java)
        FeedDataUtil.toggleLike(fresh, true, null)
        assertEquals(1, FeedDataUtil.getLikeCount(fresh))
    }
}
