package com.weldatra.advodroid.cache

/**
 * Channel lookups that CacheManager answers from the cached channels.
 */
interface Cache {
    fun isFollowingChannel(channelId: String?): Boolean

    fun getChannelName(channelId: String?): String
}
