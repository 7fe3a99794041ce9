package com.weldatra.advodroid.cache_content

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.weldatra.advodroid.ApplicationConstants.ContentListType
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheApplicationDataBase
import com.weldatra.advodroid.dataprovider.ApplicationDataBase
import com.weldatra.advodroid.util.feed.FeedDataUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the fetched content lists in the app database, under the list's name. Each
 * row's paging token holds the name of the list it came from, so one list can be cleared
 * without touching the others.
 */
class CacheContentListDataSource @Inject constructor(
    private val cacheApplicationDataBase: CacheApplicationDataBase,
    private val communicator: CacheContentListCommunicator,
    private val database: ApplicationDataBase
) {

    /**
     * Emits the cached copy of one feed item, or null while no list holds it.
     */
    fun getCachedFeedLiveData(feedKey: String): LiveData<Feed?> =
        cacheApplicationDataBase.feedsDao.observeFeeds(StateManager.getAppStateKey()).map { feeds ->
            feeds.firstOrNull { it.id == feedKey }
        }

    fun clearContentList(key: String?) {
        val programId = key.orEmpty()
        database.feedsDao().getFeedsByProgram(programId)
            .filter { it.pagingToken == key }
            .forEach { database.feedsDao().deleteByIdAndProgram(it.id, programId) }
    }

    /**
     * Replaces the stored copy of the list with what the server returns and hands the items back.
     */
    suspend fun fetchContentList(type: ContentListType, vararg keys: String): List<Feed> =
        withContext(Dispatchers.IO) {
            val name = storedName(type, keys)
            val feeds = FeedDataUtil.prepareFeedList(communicator.fetchContentList(type, *keys), false, name, null)
            feeds.forEach { it.pagingToken = name }
            clearContentList(name)
            database.feedsDao().insertAllAsync(feeds)
            feeds
        }

    companion object {
        /** Where a list's items are stored and its pages read them: the list's type and keys (its user, tag or address; a tab's filter too). */
        fun storedName(type: ContentListType, keys: Array<out String>): String =
            (listOf(type.name) + keys).joinToString(":")
    }
}
