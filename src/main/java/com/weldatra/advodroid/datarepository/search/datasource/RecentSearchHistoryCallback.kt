package com.weldatra.advodroid.datarepository.search.datasource

import com.weldatra.advodroid.datarepository.feeds.datasource.ContinuationCallback
import kotlin.coroutines.Continuation

/**
 * Resumes the search-history request with the server's answer, or with ApiErrorResponse.
 */
class RecentSearchHistoryCallback<T>(continuation: Continuation<T>) : ContinuationCallback<T, T>(continuation, { it })
