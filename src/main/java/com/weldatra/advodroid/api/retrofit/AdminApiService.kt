/*
 * Declares the admin HTTP endpoints as a Retrofit interface. Every path is relative and resolves
 * against the base URL of the Retrofit instance that creates the service. Older endpoints return
 * Call for enqueue or execute. Newer ones are suspend functions returning Result or Response.
 * Result is not one of Retrofit's built-in suspend return types, so those methods rely on a call
 * adapter added to that Retrofit instance.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.JsonObject
import com.weldatra.advodroid.api.model.PoliciesResponse
import com.weldatra.advodroid.api.model.ProgramMembershipRequestResponse
import com.weldatra.advodroid.api.model.channels.AboutPageResponse
import com.weldatra.advodroid.api.model.channels.ChannelShortcutsResponse
import com.weldatra.advodroid.api.model.channels.ContentChannelsResponse
import com.weldatra.advodroid.api.model.channels.ShortcutDetailsResponse
import com.weldatra.advodroid.api.retrofit.models.BootStrapResponse
import com.weldatra.advodroid.api.retrofit.models.MessageResponse
import com.weldatra.advodroid.model.ConsolidatedProgramData
import com.weldatra.advodroid.model.ProgramResponse
import com.weldatra.advodroid.model.PushNotificationRequestResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AdminApiService {
    /**
     * Every parameter is required here, and each value is sent as a query parameter on the
     * programs endpoint.
     */
    @GET("programs")
    fun getPrograms(
        @Query("app_identifier") appIdentifier: String,
        @Query("platform") platform: String,
        @Query("resolution") resolution: String
    ): Call<ProgramResponse>

    /**
     * With encoded = true, the path is inserted unescaped, so a value like programs/42 keeps its
     * slash. A value that starts with a slash, like /v1/programs, resolves from the host root
     * rather than under the base URL's own path. A null slug leaves that query parameter out of
     * the URL.
     */
    @GET("{path}")
    fun getProgramBySlugs(
        @Path("path", encoded = true) path: String,
        @Query("org_slug") orgSlug: String?,
        @Query("program_slug") programSlug: String?
    ): Call<ProgramResponse>

    /**
     * Same request as getProgramBySlugs, but it suspends and returns the parsed body wrapped in
     * Result instead of a Call.
     */
    @GET("{path}")
    suspend fun getProgramBySlugsSuspend(
        @Path("path", encoded = true) path: String,
        @Query("org_slug") orgSlug: String?,
        @Query("program_slug") programSlug: String?
    ): Result<ProgramResponse>

    @GET("{path}")
    suspend fun getProgramByDomain(
        @Path("path", encoded = true) path: String,
        @Query("domain") domain: String?
    ): Result<ProgramResponse>

    /**
     * Each map entry becomes one query parameter, so the caller decides which filters are sent
     * alongside the encoded path.
     */
    @GET("{path}")
    fun getProgramByQuery(
        @Path("path", encoded = true) path: String,
        @QueryMap query: Map<String, String>
    ): Call<ProgramResponse>

    @GET("{path}")
    suspend fun getProgramByQuerySuspend(
        @Path("path", encoded = true) path: String,
        @QueryMap query: Map<String, String>
    ): Result<ProgramResponse>

    @GET("content_channels")
    fun getContentChannels(
        @Query("program_id") programId: String
    ): Call<ContentChannelsResponse>

    /**
     * ids is sent as one query value, so any list of ids must already be joined into a single
     * string.
     */
    @GET("content_channels")
    fun getContentChannelsByIds(
        @Query("program_id") programId: String,
        @Query("ids") ids: String
        ): Call<ContentChannelsResponse>

    /**
     * notifiedCount is sent as its decimal text. The raw ResponseBody is returned unparsed and
     * must be closed by whoever reads it.
     */
    @GET("app_deprecation")
    fun getAppDeprecation(
        @Query("bundle_id") bundleId: String,
        @Query("notified_count") notifiedCount: Int,
        @Query("last_notified") lastNotified: String
    ): Call<ResponseBody>

    /**
     * The same request as getAppDeprecation, for the launcher's update check.
     */
    @GET("app_deprecation")
    fun appDeprecationMain(
        @Query("bundle_id") bundleId: String,
        @Query("notified_count") notifiedCount: Int,
        @Query("last_notified") lastNotified: String
    ): Call<ResponseBody>

    /**
     * Returns ConsolidatedProgramData for the program named in the path, with resolution passed as
     * a query value.
     */
    @GET("programs/{programId}/app_startup")
    fun getAppStartup(
        @Path("programId") programId: String,
        @Query("resolution") resolution: String
    ): Call<ConsolidatedProgramData>

    @GET("programs/{programId}/channels/{channelId}/shortcuts")
    fun getChannelShortcuts(
        @Path("programId") programId: String,
        @Path("channelId") channelId: String
    ): Call<ChannelShortcutsResponse>

    @GET("programs/{programId}/channels/{channelId}/shortcuts/{shortcutId}")
    fun getShortcutDetails(
        @Path("programId") programId: String,
        @Path("channelId") channelId: String,
        @Path("shortcutId") shortcutId: String
        ): Call<ShortcutDetailsResponse>

    /**
     * Returns the raw body inside Result, so the caller reads or discards it.
     */
    @DELETE("programs/{programId}/push_notification_devices")
    suspend fun deletePushNotificationDevices(
        @Path("programId") programId: String
        ): Result<ResponseBody>

    @POST("push_notification_devices")
    suspend fun registerPushNotificationDevice(
        @Body request: PushNotificationRequestResponse
    ): Result<PushNotificationRequestResponse>

    @GET("programs/{programId}/policies")
    suspend fun getPolicies(@Path("programId") programId: String): Result<PoliciesResponse>

    @GET("programs/{programId}/content_channels/{channelId}/mobile_about_page")
    fun getMobileAboutPage(
        @Path("programId") programId: String,
        @Path("channelId") channelId: String
    ): Call<AboutPageResponse>

    /**
     * Returns a bare Response, so the caller sees the status code and error body. The
     * Authorization header comes from the argument on each call, and any null id leaves its query
     * parameter out.
     */
    @POST("sessions/logout")
    suspend fun logout(
        @Query("program_id") programId: String?,
        @Query("app_identifier") appIdentifier: String?,
        @Query("program_ids") programIds: String?,
        @Header("Authorization") authHeader: String
    ): Response<MessageResponse>

    /**
     * The JsonObject is written as the request body by the converter configured on the Retrofit
     * instance.
     */
    @PUT("sessions")
    suspend fun updateSession(@Body body: com.google.gson.JsonObject): Result<MessageResponse>

    @GET("bootstrap/detect")
    suspend fun detectBootstrap(
        @Query("app_identifier") appIdentifier: String,
        @Query("platform") platform: String
    ): Result<BootStrapResponse>

    /**
     * The membership id is inserted unescaped, so it must already be valid as a path segment.
     */
    @PUT("program_memberships/{currentProgramMembershipId}")
    suspend fun updateProgramMembership(
        @Path(value = "currentProgramMembershipId", encoded = true) currentProgramMembershipId: String,
        @Body body: com.google.gson.JsonObject
    ): Response<ProgramMembershipRequestResponse>
}
