package com.weldatra.advodroid.cache_content

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.weldatra.advodroid.ApplicationConstants.ContentListType
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheApplicationDataBase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the fetched content lists in the cache database, under the current app state key. Each
 * row's paging token holds the name of the list it came from, so one list can be cleared
 * without touching the others.
 */
class CacheContentListDataSource @Inject constructor(
    private val cacheApplicationDataBase: CacheApplicationDataBase,
    private val communicator: CacheContentListCommunicator
) {

    /**
     * Emits the cached copy of one feed item, or null while no list holds it.
     */
    fun getCachedFeedLiveData(feedKey: String): LiveData<Feed?> =
        cacheApplicationDataBase.feedsDao.observeFeeds(StateManager.getAppStateKey()).map { feeds ->
            feeds.firstOrNull { it.id == feedKey }
        }

    fun clearContentList(key: String?) {
        val programId = StateManager.getAppStateKey()
        cacheApplicationDataBase.feedsDao.getFeedsByProgram(programId)
            .filter { it.pagingToken == key }
            .forEach { cacheApplicationDataBase.feedsDao.deleteByIdAndProgram(it.id, programId) }
    }

    /**
     * Replaces the stored copy of the list with what the server returns and hands the items back.
     */
    suspend fun fetchContentList(type: ContentListType, vararg keys: String): List<Feed> =
        withContext(Dispatchers.IO) {
            val feeds = communicator.fetchContentList(type, *keys)
            val programId = StateManager.getAppStateKey()
            feeds.forEach {
                it.programIdentifier = programId
                it.pagingToken = type.name
            }
            clearContentList(type.name)
            cacheApplicationDataBase.feedsDao.insertAllAsync(feeds)
            feeds
        }
}
