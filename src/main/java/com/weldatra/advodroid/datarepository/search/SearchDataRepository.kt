/*
 * Implements SearchRepository by combining a local source, which owns paging and stored results,
 * with a remote source for suggestions, history, trending terms, category metadata and search
 * results. search is the only method here that writes. It fetches a page remotely, fills in
 * missing feed ids, prepares the list with FeedDataUtil under a per-category cache key, tags the
 * rows as search results and inserts them locally, where getSearchPagingSource pages them.
 */
package com.weldatra.advodroid.datarepository.search

import androidx.compose.runtime.mutableIntStateOf
import androidx.paging.PagingSource

import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.model.search.SearchResponse
import com.weldatra.advodroid.api.model.search.SearcheHistory
import com.weldatra.advodroid.api.model.search.TrendingSearchesResponse
import com.weldatra.advodroid.datarepository.search.datasource.SearchDataSource
import com.weldatra.advodroid.datarepository.search.datasource.SearchRemoteDataSource
import com.weldatra.advodroid.search.models.SearchCategory
import com.weldatra.advodroid.search.models.SearchRequest
import com.weldatra.advodroid.util.feed.FeedDataUtil

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchDataRepository @Inject constructor(
    private val searchDataSource: SearchDataSource,
    private val searchRemoteDataSource: SearchRemoteDataSource,
) : SearchRepository {

    override fun getSearchPagingSource(filterType: String): PagingSource<Int, Feed> =
        searchDataSource.getSearchPagingSource(filterType)

    override suspend fun saveSearchQuery(searchQuery: String) {
        searchDataSource.deleteSearchHistory(searchQuery)
    }

    override suspend fun fetchSearchSuggestions(
        query: String,
        filterType: String
    ) =
        searchRemoteDataSource.searchPage(
            filterType,
            query
        )

    /**
     * Only the first item's buttons are used, and their texts become the history entries. With no
     * items, the history is an empty list.
     */
    override suspend fun getSearchHistory(searchQuery: String): SearcheHistory =
        SearcheHistory(
            searchRemoteDataSource.getRecentSearchHistory(
                searchQuery
            ).items().firstOrNull()?.let { model ->
                model.message.subject.buttons.map {
                    it.buttonText
                }
            } ?: emptyList()
        )


    // A failed request yields an empty list of trending searches.
    override suspend fun getTrendingSearches(): SearcheHistory =
        SearcheHistory(
            searchRemoteDataSource.getTrendingSearches().getOrDefault(
                TrendingSearchesResponse("", emptyList())
            ).trendingSearches
        )

    /**
     * uid is the position in the remote list, so categories get ids 0, 1, 2 in response order.
     * Each gets a fresh int state of 0, is not a custom tab, and holds a copy of its filters.
     */
    override suspend fun getSearchMeta(): List<SearchCategory> =
        searchRemoteDataSource.getSearchOptions().categories.mapIndexed { index, it ->
            SearchCategory(
                uid = index,
                name = it.name,
                display = it.display,
                isSelected = mutableIntStateOf(0),
                isCustomTab = false,
                endpoint = it.endpoint,
                filters = it.filters.toList()
            )
        }

    /**
     * also returns the same response object, so the caller receives the prepared, tagged list that
     * was stored.
     */
    override suspend fun search(request: SearchRequest, clearExisting: Boolean): SearchResponse =
        searchRemoteDataSource.searchContent(request).also { response ->
            val cacheKey =
                String.format("%s_%s", "search", request.category.name)
            response.data = FeedDataUtil.prepareFeedList(
                ensureFeedIds(
                    response.data
                ), false, cacheKey, null
            )
            // These rows are the ones the next query's first page clears
            // (FeedsDao.deleteSearchResultsAsync: feed_type 'search' and a priority).
            response.data.forEach { it.feedType = "search"; it.priority = 0 }
            // The insert comes after tagging, so stored rows carry feed_type search and priority
            // 0. clearExisting is passed through unchanged.
            searchDataSource.insertSearchItems(response.data, clearExisting, cacheKey)
        }

    // Feeds without an id use their type as id.
    private fun ensureFeedIds(data: List<Feed>) = data.map {
        // Whitespace-only ids count as missing too. Two id-less feeds of the same type end up
        // sharing an id.
        if (it.id.isNullOrBlank()) {
            it.id = it.type
        }
        // The original Feed objects are mutated and returned, so the input list sees the new ids
        // as well.
        it
    }

}
