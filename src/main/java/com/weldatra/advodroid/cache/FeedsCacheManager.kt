package com.weldatra.advodroid.cache

import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

/**
 * In-memory cache of per-feed playback state (FeedCacheParams), keyed by feed id plus profile
 * id. One map serves every accessor, so clearing the cache on a feed refresh also drops the
 * saved video positions.
 */
@Singleton
class FeedsCacheManager @Inject constructor() {

    val feedParamsCache: MutableMap<String, Any> = Collections.synchronizedMap(HashMap<String, Any>())

    fun getFeedCacheParamsMap(): MutableMap<String, Any> = feedParamsCache

    fun getCache(): MutableMap<String, Any> = feedParamsCache
}
