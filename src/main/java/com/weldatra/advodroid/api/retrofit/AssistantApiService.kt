/*
 * Declares the assistant and notification-count endpoints. Most methods take a caller-built
 * relative path inserted unescaped, so one service reaches any assistant resource the caller can
 * address. The result is parsed into the method's response type or left as a raw ResponseBody.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.JsonObject
import com.weldatra.advodroid.api.model.assistant.AssistantAllCommandsResponse
import com.weldatra.advodroid.api.model.assistant.AssistantBootStrapResponseRedux
import com.weldatra.advodroid.api.model.assistant.AssistantListResponse
import com.weldatra.advodroid.api.model.assistant.AssistantResponse
import com.weldatra.advodroid.api.model.assistant.AssistantServicesResponse
import com.weldatra.advodroid.notificationcenter.models.Counters
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface AssistantApiService {
    @GET("programs/{programId}/notifications/counts")
    fun getNotificationCounts(@Path("programId") programId: String): Call<Counters>

    @GET("{path}")
    fun getAssistantData(@Path(value = "path", encoded = true) path: String): Call<AssistantResponse>

    /**
     * Returns the body unparsed for callers that decode it themselves. The ResponseBody must be
     * closed after reading.
     */
    @GET("{path}")
    fun getAssistantRaw(@Path(value = "path", encoded = true) path: String): Call<ResponseBody>

    @GET("{path}")
    fun getAssistantServices(@Path(value = "path", encoded = true) path: String): Call<AssistantServicesResponse>

    @GET("{path}")
    fun getAssistantCommands(@Path(value = "path", encoded = true) path: String): Call<AssistantAllCommandsResponse>

    @GET("{path}")
    fun getAssistantListWithQuery(
        @Path(value = "path", encoded = true) path: String,
        @QueryMap query: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Retrofit rejects a null body when the request is built, even though the type allows null.
     */
    @POST("{path}")
    fun postAssistant(
        @Path(value = "path", encoded = true) path: String,
        @Body body: JsonObject?
    ): Call<AssistantResponse>

    /**
     * Same as postAssistant but with PUT, with the same rule on a null body.
     */
    @PUT("{path}")
    fun putAssistant(
        @Path(value = "path", encoded = true) path: String,
        @Body body: JsonObject?
    ): Call<AssistantResponse>

    /**
     * The button_limit and width query values are fixed in the annotation and sent on every call.
     */
    @GET("programs/{programId}/assistant/integrations?button_limit=3&width=1284")
    fun getAssistantIntegrations(@Path("programId") programId: String): Call<AssistantListResponse>

    @GET("programs/{programId}/assistant/bootstrap")
    fun getAssistantBootstrap(@Path("programId") programId: String): Call<AssistantBootStrapResponseRedux>

    @GET("{path}")
    fun getAssistantPage(@Path(value = "path", encoded = true) path: String): Call<AssistantResponse>

    /**
     * A null query map makes Retrofit throw when building the request, so callers pass an empty
     * map for no parameters.
     */
    @GET("{path}")
    fun getAssistantRawWithQuery(
        @Path(value = "path", encoded = true) path: String,
        @QueryMap query: Map<String, String>?
    ): Call<ResponseBody>

    /**
     * The user's recent searches, as assistant messages whose buttons are the search terms.
     */
    @GET("{path}")
    fun fetchRecentSearchHistory(@Path(value = "path", encoded = true) path: String): Call<AssistantResponse>
}
