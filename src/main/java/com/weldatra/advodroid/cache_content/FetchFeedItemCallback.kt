/*
 * Bridges a Retrofit feed callback into an RxJava Single. emitter must be set before the call
 * completes, and each outcome is forwarded only while the emitter is set and not disposed.
 */
package com.weldatra.advodroid.cache_content

import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.FeedResponse
import com.weldatra.advodroid.api.model.feed.Feed
import io.reactivex.SingleEmitter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchFeedItemCallback : Callback<FeedResponse> {
    var emitter: SingleEmitter<List<Feed>>? = null

    override fun onResponse(call: Call<FeedResponse>, response: Response<FeedResponse>) {

        if (emitter != null && !emitter!!.isDisposed) {

            val feedResponse = response.body()
            // A successful response with a body emits its feedItems. Anything else becomes an
            // ApiErrorResponse carrying the error body and status code.
            if (response.isSuccessful && feedResponse != null) {

                emitter!!.onSuccess(feedResponse.feedItems)
            } else {

                emitter!!.onError(
                    ApiErrorResponse(
                        response.errorBody()?.string(),
                        response.code()
                    )
                )
            }
        }


    }

    override fun onFailure(call: Call<FeedResponse>, t: Throwable) {
        if (emitter != null && !emitter!!.isDisposed) {
            emitter!!.onError(t)
        }
    }

}
