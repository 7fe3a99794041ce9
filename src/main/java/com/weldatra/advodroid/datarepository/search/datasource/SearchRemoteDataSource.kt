/*
 * Calls the remote search, feed and assistant services for full searches, simple page searches,
 * search options, trending searches and recent search history. Both search methods build a
 * parameter map that includes the current screen width. They then merge in the query parameters
 * already embedded in the target URL, and because putAll runs last those URL values override
 * same-named keys set earlier. Recent history turns a callback-style call into a suspending one.
 */
package com.weldatra.advodroid.datarepository.search.datasource

import android.content.Context
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.assistant.AssistantResponse
import com.weldatra.advodroid.api.model.search.SearchResponse
import com.weldatra.advodroid.api.model.search.TrendingSearchesResponse
import com.weldatra.advodroid.api.model.search.validateQuery
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.search.models.SearchRequest
import com.weldatra.advodroid.util.network.UrlUtil
import com.weldatra.advodroid.util.ui.UIUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.suspendCoroutine

@Singleton
class SearchRemoteDataSource @Inject constructor(
    private val retrofitHelper: RetrofitHelper
) {
    suspend fun searchContent(
        searchReq: SearchRequest
    ): SearchResponse {
        val paramMap = mutableMapOf<String, String>()
        paramMap["query"] = searchReq.query
        val app: Context = WeldaTraApplication.getInstance()
        paramMap["width"] = UIUtil.getScreenWidth(app).toInt().toString()
        // Only filters with selections contribute. A single-parameter filter joins its selections
        // with commas, so selections a and b become "a,b". A multi-parameter filter maps each
        // parameter name to the parametrized option at the same index and skips names with no
        // option at that index.
        searchReq.options.filters.filter { it.selectedOptions.isNotEmpty() }.forEach {
            it.parameter?.let { parameter ->
                paramMap[parameter] = it.selectedOptions.joinToString(",")
            }
            it.parameters?.let { parameters ->
                parameters.forEachIndexed { index, s ->
                    val option = it.selectedParametrizedOptions.getOrNull(index)
                    option?.let {
                        paramMap[s] = option.validateQuery()
                    }
                }
            }
        }
        // When pageUrl is present it replaces the options URL, and its query parameters overwrite
        // filter values with the same name.
        val url = searchReq.pageUrl ?: searchReq.options.url.orEmpty()
        val urlPair = UrlUtil.splitUrlAndParams(url)
        paramMap.putAll(urlPair.second)
        // perPage falls back to 20 only when neither the filters nor the URL supplied it.
        if(!paramMap.containsKey("perPage")){
            paramMap["perPage"] = "20"
        }
        return retrofitHelper.getSearchService().search(urlPair.first, paramMap)
    }

    suspend fun getSearchOptions(): SearchOptionsResponse {
        val paramMap = mutableMapOf<String, String>()
        return retrofitHelper.getSearchService().fetchSearchOptions(StateManager.getProgramId(), paramMap)
    }

    suspend fun getTrendingSearches(): Result<TrendingSearchesResponse> {
        return retrofitHelper.getFeedServiceV3().fetchTrendingSearches(StateManager.getProgramId())
    }

    suspend fun getRecentSearchHistory(url: String): AssistantResponse {
        val service = retrofitHelper.getAssistantServiceAlt()
        // The coroutine stays suspended until RecentSearchHistoryCallback resumes the continuation
        // with the result of the enqueued call.
        return suspendCoroutine { continuation ->
            service.fetchRecentSearchHistory(url.replace("/","")).enqueue(RecentSearchHistoryCallback(continuation))
        }
    }

    /**
     * Unlike searchContent, this sends the text as q rather than query, applies no filters and
     * adds no perPage default.
     */
    suspend fun searchPage(url: String, query: String): SearchResponse {
        val paramMap = mutableMapOf<String, String>()
        paramMap["q"] = query
        val app: Context = WeldaTraApplication.getInstance()
        paramMap["width"] = UIUtil.getScreenWidth(app).toInt().toString()
        val urlPair = UrlUtil.splitUrlAndParams(url)
        paramMap.putAll(urlPair.second)
        return retrofitHelper.getSearchService().search(urlPair.first, paramMap)
    }
}
