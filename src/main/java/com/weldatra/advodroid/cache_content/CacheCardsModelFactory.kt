/*
 * Supplies paging sources of cached feeds, queried from the cache database by program id and
 * filter.
 */
package com.weldatra.advodroid.cache_content

import androidx.paging.PagingSource
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheApplicationDataBase
import javax.inject.Inject

class CacheCardsModelFactory @Inject constructor(
    val cacheDatabase: CacheApplicationDataBase
) {
    /**
     * Both arguments reach the DAO unchanged, including nulls.
     */
    fun createPagingSource(programId: String?, filter: String?): PagingSource<*, Feed> {
       return cacheDatabase!!.feedsDao.getFeedPagingSourceByType(programId, filter)
    }
}
