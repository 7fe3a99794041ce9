/*
 * Keeps a synchronized map from location names to feed ids. setFeedId stores or removes an entry,
 * and clearDefaultLocations drops four fixed locations but leaves all others.
 */
package com.weldatra.advodroid.cache

import java.util.Collections
import java.util.HashMap
import org.apache.commons.lang3.StringUtils

class VisibleCacheManager {
    /**
     * Each single call is synchronized, but iterating the map still needs a lock on it.
     */
    val feedIdsByLocation = Collections.synchronizedMap(HashMap<String, String>())

    fun clearDefaultLocations() {
        feedIdsByLocation.remove("home")
        feedIdsByLocation.remove("channel_explore")
        feedIdsByLocation.remove("recent_activity")
        feedIdsByLocation.remove("bookmarks")
    }

    fun removeLocation(location: String) {
        feedIdsByLocation.remove(location)
    }

    fun setFeedId(location: String, feedId: String) {
        // A location is either removed or overwritten; it never keeps a value that
        // StringUtils.isBlank matched.
        if (StringUtils.isBlank(feedId)) {
            removeLocation(location)
        } else {
            feedIdsByLocation[location] = feedId
        }
    }
}
