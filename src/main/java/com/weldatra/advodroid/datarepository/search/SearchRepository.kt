package com.weldatra.advodroid.datarepository.search

import androidx.paging.PagingSource
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.model.search.SearchResponse
import com.weldatra.advodroid.api.model.search.SearcheHistory
import com.weldatra.advodroid.search.models.SearchCategory
import com.weldatra.advodroid.search.models.SearchRequest

/**
 * Search of the current program: results (stored for paging), suggestions, history, trending
 * searches and the search categories.
 */
interface SearchRepository {

    fun getSearchPagingSource(filterType: String): PagingSource<Int, Feed>

    suspend fun saveSearchQuery(searchQuery: String)

    suspend fun fetchSearchSuggestions(query: String, filterType: String): SearchResponse

    suspend fun getSearchHistory(searchQuery: String): SearcheHistory

    suspend fun getTrendingSearches(): SearcheHistory

    suspend fun getSearchMeta(): List<SearchCategory>

    /**
     * With isRefresh set, the results stored for the request's category are replaced; otherwise
     * the new page is added to them.
     */
    suspend fun search(request: SearchRequest, isRefresh: Boolean): SearchResponse
}
