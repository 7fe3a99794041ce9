/*
 * Wraps Retrofit calls to the assistant, notification and integration services as RxJava Singles.
 * Each public method gets a service from RetrofitHelper, builds a call and enqueues it with a
 * callback holding the Single's emitter, so the request starts only on subscription and its
 * outcome reaches the subscriber through that callback.
 */
package com.weldatra.advodroid.datarepository.assistant.datasource

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.assistant.AssistantLandingCardDataResponse
import com.weldatra.advodroid.api.model.assistant.AssistantListResponse
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.util.network.UrlUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import retrofit2.Callback
import retrofit2.Response
import java.util.LinkedHashMap
import javax.inject.Inject

class RemoteAssistantDataSource @Inject constructor(
    private val mRetrofitHelper: RetrofitHelper
) {

    fun getUnviewedCount(endpoint: String): Single<Any> {
        return Single.create { emitter ->
            mRetrofitHelper.getAssistantServiceAlt()
                .getAssistantRaw(endpoint.replace("/", ""))
                .enqueue(UnviewedCountCallback(emitter))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun search(
        query: String?,
        endPoint: String,
        method: String?,
        params: String?,
        contextProp: String?
    ): Single<Any> {
        return Single.create { emitter ->
            (buildSearchCall(query, endPoint, method, params, contextProp) as retrofit2.Call<Any>)
                .enqueue(SearchCallback(emitter))
        }
    }

    fun buildSearchCall(
        query: String?,
        endPoint: String,
        method: String?,
        params: String?,
        contextProp: String?
    ): retrofit2.Call<*> {
        // Non-blank params become the whole body and must hold a JSON object, and query and
        // contextProp are then ignored; otherwise query "fees" with a null contextProp gives
        // {"query":"fees","context":"assistant"}.
        val body: JsonObject = when {
            !params.isNullOrBlank() -> JsonParser.parseString(params) as JsonObject
            else -> JsonObject().apply {
                if (!query.isNullOrBlank()) addProperty("query", query)
                addProperty("context", contextProp?.takeIf { it.isNotBlank() } ?: "assistant")
            }
        }
        val service = mRetrofitHelper.getAssistantServiceAlt()
        // The method is matched ignoring case, so "post" selects POST; null or any other value
        // falls back to a GET that sends no body.
        return when {
            method.equals("POST", true) -> service.postAssistant(endPoint.replace("/", ""), body)
            method.equals("PUT", true) -> service.putAssistant(endPoint.replace("/", ""), body)
            else -> service.getAssistantData(endPoint.replace("/", ""))
        }
    }


    fun fetchAssistantAllCommandsFromEndpoint(endpoint: String): Single<Any> = Single.create { emitter ->
        mRetrofitHelper.getAssistantServiceAlt()
            .getAssistantCommands(endpoint.replace("/", ""))
            .enqueue(AllCommandsCallback(emitter))
    }

    fun fetchAssistantBootstrap(programId: String): Single<Any> = Single.create { emitter ->
        mRetrofitHelper.getAssistantBaseService()
            .getAssistantBootstrap(programId)
            .enqueue(BootstrapCallback(emitter))
    }

    fun getLandingCards(endpoint: String, queryParams: Map<String, Any?>?): Single<Any> =
        fetchAssistantTypedDataFromEndpoint(endpoint, AssistantLandingCardDataResponse::class.java, queryParams)

    fun fetchAssistantDataListFromEndpoint(endpoint: String, params: Map<String, Any?>?): Single<Any> =
        Single.create { emitter ->
            val service = mRetrofitHelper.getAssistantServiceAlt()
            val (endPoint, urlParams) = UrlUtil.parseUrl(endpoint)
            val mergedParams = LinkedHashMap<String, Any?>()
            // The urlParams from UrlUtil.parseUrl go in first and the caller's params after, so a
            // key in both takes the caller's value: {page=1} plus {page=2, size=10} gives {page=2,
            // size=10}.
            mergedParams.putAll(urlParams)
            mergedParams.putAll(params ?: hashMapOf())

            // Values are sent through toString(), so a null value becomes the text "null".
            service.getAssistantListWithQuery(endPoint.replace("/", ""), mergedParams.mapValues { it.value.toString() })
                .enqueue(DataListCallback(emitter))
        }

    fun fetchAssistantServiceFromEndpoint(endpoint: String): Single<Any> = Single.create { emitter ->
        mRetrofitHelper.getAssistantServiceAlt()
            .getAssistantServices(endpoint.replace("/", ""))
            .enqueue(ServiceCallback(emitter))
    }

    @Suppress("UNCHECKED_CAST")
    fun fetchAssistantTypedDataFromEndpoint(endpoint: String, klass: Class<*>, queryParams: Map<String, Any?>?): Single<Any> =
        Single.create { emitter ->
            mRetrofitHelper.getAssistantServiceAlt()
                .getAssistantRawWithQuery(endpoint.replace("/", ""), (queryParams ?: hashMapOf()).mapValues { it.value.toString() })
                .enqueue(TypedDataCallback(emitter, klass as Class<Any>))
        }

    fun fetchTLCData(): Single<Any> {
        // The service is obtained when fetchTLCData is called, while the program ID is read only
        // when the Single is subscribed.
        val service = mRetrofitHelper.getAssistantBaseService()
        return Single.create { emitter ->
            service.getAssistantIntegrations(StateManager.getProgramId())
                .enqueue(TlcDataCallback(emitter))
        }
    }

    fun notificationsCounters(): Single<Any> = Single.create { emitter ->
        mRetrofitHelper.getNotificationAssistantService()
            .getNotificationCounts(StateManager.getProgramId())
            .enqueue(NotificationsCountersCallback(emitter))
    }

    fun getSearchHistory(endpoint: String): Single<Any> = Single.create { emitter ->
        mRetrofitHelper.getAssistantServiceAlt()
            .getAssistantPage(endpoint.replace("/", ""))
            .enqueue(SearchHistoryCallback(emitter))
    }

    // -------------------- Callbacks --------------------

    class InboxCallback : Callback<AssistantListResponse> {
        /**
         * Must be assigned before the call is enqueued, since both callbacks read it without a
         * check and an unassigned lateinit property throws.
         */
        lateinit var emitter: SingleEmitter<Any>
        override fun onResponse(call: retrofit2.Call<AssistantListResponse>, response: Response<AssistantListResponse>) {
            if (!emitter.isDisposed) {
                // A successful status with a null body also takes the error path, which wraps the
                // error body text, or null, with the status code.
                if (response.isSuccessful && response.body() != null) {
                    emitter.onSuccess(response.body()!!)
                } else {
                    val err = response.errorBody()
                    emitter.onError(ApiErrorResponse(err?.string(), response.code()))
                }
            }
        }

        override fun onFailure(call: retrofit2.Call<AssistantListResponse>, t: Throwable) {
            if (!emitter.isDisposed) {
                emitter.onError(t)
            }
        }
    }

}
