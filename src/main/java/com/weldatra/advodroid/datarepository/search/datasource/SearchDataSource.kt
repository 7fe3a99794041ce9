package com.weldatra.advodroid.datarepository.search.datasource

import androidx.paging.PagingSource
import com.weldatra.advodroid.cache.CacheApplicationDataBase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchDataSource @Inject constructor(
    private val cacheApplicationDataBase: CacheApplicationDataBase
) {

    /**
     * Passes deleteFirst and searchId through unchanged, so the feeds DAO decides whether to clear
     * old rows before the insert.
     */
    suspend fun insertSearchItems(
        searchList: List<SearchItem>,
        deleteFirst: Boolean,
        searchId: String?
    ) {
        val searchDao = cacheApplicationDataBase.feedsDao()
        searchDao.insertSearchItems(
            searchList,
            deleteFirst,
            searchId
        )
    }

    // Without a text every entry with the "search_" prefix is removed
    suspend fun deleteSearchHistory(text:String?){
        if(text == null){
            cacheApplicationDataBase.feedsDao().deleteSearchHistoryByPrefix("search_")
        }else{
            cacheApplicationDataBase.feedsDao().deleteSearchHistoryItem(text)
        }
    }

    /**
     * Call again for each new pager, because a PagingSource cannot be reused once it has been
     * invalidated.
     */
    fun getSearchPagingSource(filterType: String): PagingSource<Int, SearchItem> {
        val searchDao = cacheApplicationDataBase.feedsDao()
        return searchDao.getSearchItemsPagingSource(filterType)
    }

}
