/*
 * Feeds a Paging source from the search repository one page at a time, using the given request's
 * pageUrl as the cursor between loads. A refresh clears the cursor, and each successful load
 * stores the response's next link back into the request. Pagination ends once that link is missing
 * or blank, and prepends end at once. On success the result counts are reported when present and
 * onLoadComplete gets false; on failure a snackbar is shown, onLoadComplete gets true and an error
 * is returned.
 */
package com.weldatra.advodroid.search

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.google.gson.internal.LinkedTreeMap
import com.weldatra.advodroid.R
import com.weldatra.advodroid.datarepository.search.SearchRepository
import com.weldatra.advodroid.search.models.SearchRequest
import com.weldatra.advodroid.util.ui.SnackBarUtils
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.CancellationException
import timber.log.Timber

@OptIn(ExperimentalPagingApi::class)
class SearchPagingRemoteMediator<T: Any>(
    private val repository: SearchRepository,
    private val request: SearchRequest?,
    private val onResultsCountUpdated: (LinkedTreeMap<String, Double>)->Unit,
    private val onLoadComplete:(Boolean)->Unit
):RemoteMediator<Int, T>() {

    private val disposables: CompositeDisposable = CompositeDisposable()

    companion object {
        fun <T: Any> createInstance(repository: SearchRepository,
                                   request: SearchRequest?,
            onResultsCountUpdated:(LinkedTreeMap<String,Double>)->Unit,
            onLoadComplete:(Boolean)->Unit
        ): SearchPagingRemoteMediator<T> {
            return SearchPagingRemoteMediator<T>(repository, request, onResultsCountUpdated, onLoadComplete)
        }
    }

    override suspend fun initialize(): InitializeAction {
        // A refresh is requested as soon as paging starts, so the first page always comes from the
        // repository.
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(loadType: LoadType,
                              state: PagingState<Int, T>): MediatorResult {
        try {
            val response = when(loadType) {
                LoadType.REFRESH ->  {
                    request?.let {
                        it.pageUrl = null // set pageUrl to null for first request
                        val out = repository.search(it, true)
                        Timber.d( "SearchPagingRemoteMediator: load: REFRESH: result: $out")
                        out
                    }
                }
                LoadType.PREPEND -> {
                    // if for load prepend data return true
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                LoadType.APPEND -> {
                    request?.let {
                        // Uses the pageUrl left by the previous load, so each append continues
                        // from the last next link.
                        val out = repository.search(it, isRefresh = false)
                        Timber.d( "SearchPagingRemoteMediator: load: APPEND: result: $out")
                        out
                    }
                }
            }
            // set the response nextUrl to request
            // which the paging will use for further
            // next pages
            request?.let {
                // A null response clears the cursor.
                it.pageUrl = response?.links?.next
            }
            val count = response?.meta?.totalResults
            // Counts are forwarded only when totalResults is a map; any other type or null is
            // skipped.
            if(count is LinkedTreeMap<*, *>) {
                onResultsCountUpdated.invoke(count as LinkedTreeMap<String, Double>)
            }
            onLoadComplete.invoke(false)
            // With a null request the response is null, so the first refresh already reports the
            // end of pagination.
            val isComplete = response?.links?.next.isNullOrBlank()
            return MediatorResult.Success(endOfPaginationReached = isComplete)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as a
            // failed load.
            throw e
        } catch (e: Exception) {
            SnackBarUtils.showSnackbar(R.string.api_404_error)
            onLoadComplete.invoke(true)
            return MediatorResult.Error(e)
        }
    }
}
