/*
 * Delivers an AssistantResponse request's outcome to an RxJava Single: a successful response with
 * a body becomes success, anything else an error, and nothing is emitted after disposal.
 */
package com.weldatra.advodroid.datarepository.assistant.datasource

import com.weldatra.advodroid.api.model.assistant.AssistantResponse
import com.weldatra.advodroid.api.base.ApiErrorResponse
import io.reactivex.SingleEmitter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchHistoryCallback (
    private val emitter: SingleEmitter<Any>
) : Callback<AssistantResponse> {

   override fun onResponse(call: Call<AssistantResponse>, response: Response<AssistantResponse>) {
        if(!emitter.isDisposed) {
            if (response.isSuccessful && response.body() != null) {
                emitter.onSuccess(response.body()!!)
            } else {
                val err = response.errorBody()
                // A successful status with a null body also lands here, usually with a null error
                // body.
                emitter.onError(ApiErrorResponse(err?.string(), response.code()))
            }
        }
    }
    override fun onFailure(call: Call<AssistantResponse>, t: Throwable) {
        if(!emitter.isDisposed) {
            emitter.onError(t)
        }
    }
}
