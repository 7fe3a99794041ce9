/*
 * Stores, clears and pages cached search results through the feeds DAO of the injected cache
 * database. Each method fetches feedsDao on every call and passes its arguments through unchanged,
 * so all filtering and ordering are decided by the DAO.
 */
package com.weldatra.advodroid.datarepository.search.datasource

import androidx.paging.PagingSource
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheApplicationDataBase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchDataSource @Inject constructor(
    private val cacheApplicationDataBase: CacheApplicationDataBase
) {

    /**
     * deleteFirst and searchId go to storeSearchResults as given, and that DAO method decides
     * whether older rows are cleared before the insert.
     */
    suspend fun insertSearchItems(
        searchList: List<Feed>,
        deleteFirst: Boolean,
        searchId: String?
    ) {
        val searchDao = cacheApplicationDataBase.feedsDao
        searchDao.storeSearchResults(
            searchList,
            deleteFirst,
            searchId
        )
    }

    // Without a text every entry with the "search_" prefix is removed
    suspend fun deleteSearchHistory(text:String?){
        if(text == null){
            cacheApplicationDataBase.feedsDao.deleteByQuery("")
        }else{
            cacheApplicationDataBase.feedsDao.deleteByQuery(text)
        }
    }

    /**
     * The DAO's PagingSource is returned directly, so the contents of each page come from the DAO
     * query for filterType.
     */
    fun getSearchPagingSource(filterType: String): PagingSource<Int, Feed> {
        val searchDao = cacheApplicationDataBase.feedsDao
        return searchDao.getPagingSourceByFeedType(filterType)
    }

}
