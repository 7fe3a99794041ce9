package com.weldatra.advodroid.datarepository.feeds.datasource

import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.FeedResponse
import com.weldatra.advodroid.api.model.feed.Feed
import io.reactivex.SingleEmitter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callbacks of RemoteFeedDataSource. Each hands the reply body (or the part of it its caller
 * reads) to a Single or a coroutine; a non-2xx reply or an empty body becomes ApiErrorResponse
 * with the error body text and the status code. A disposed Single gets nothing.
 */
private fun <T> Response<T>.toError() = ApiErrorResponse(errorBody()?.string(), code())

open class EmitterCallback<T>(
    private val emitter: SingleEmitter<Any>,
    private val convert: (T) -> Any
) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (emitter.isDisposed) return
        val body = response.body()
        if (response.isSuccessful && body != null) emitter.onSuccess(convert(body)) else emitter.onError(response.toError())
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (!emitter.isDisposed) emitter.onError(t)
    }
}

open class ContinuationCallback<T, R>(
    private val continuation: Continuation<R>,
    private val convert: (T) -> R
) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful && body != null) continuation.resume(convert(body)) else continuation.resumeWithException(response.toError())
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}

/** A resources page: the whole response, whose meta carries the paging. */
class ResourcesCallback(emitter: SingleEmitter<Any>) : EmitterCallback<FeedResponse>(emitter, { it })

/** The items the user follows. */
class FollowedCallback(emitter: SingleEmitter<Any>) : EmitterCallback<FeedResponse>(emitter, { it.feedItems.orEmpty() })

/** The user's submission summary, as the server sends it. */
class UserSubmissionSummaryCallback<T>(emitter: SingleEmitter<Any>) : EmitterCallback<T>(emitter, { it as Any })

/** One page of the main feed: its items. */
class FeedItemsCallback(continuation: Continuation<List<Feed>>) : ContinuationCallback<FeedResponse, List<Feed>>(continuation, { it.feedItems.orEmpty() })

/** The initiative tags, as the server sends them. */
class InitiativeIdDetailsCallback<T>(continuation: Continuation<Any>) : ContinuationCallback<T, Any>(continuation, { it as Any })

/** One message of a program, as the server sends it. */
class MessageIdDetailsCallback<T>(continuation: Continuation<Any?>) : ContinuationCallback<T, Any?>(continuation, { it })
