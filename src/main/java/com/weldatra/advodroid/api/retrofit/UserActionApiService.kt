/*
 * Declares the Retrofit endpoints for actions a user takes: generic calls to caller-built paths,
 * reading, editing and erasing profiles, uploading avatars, org chart and topic member lists,
 * reactions, engagements, trackable links, invite links and channel following. Methods returning
 * Call are blocking-style and must be executed or enqueued by the caller. Suspend methods
 * returning Response report any status without throwing. Those returning Result depend on a call
 * adapter such as ResultCall to map error statuses to failures holding ApiHttpException. Path
 * arguments are escaped as single segments, except in the generic path methods, which mark the
 * path as already encoded.
 */
package com.weldatra.advodroid.api.retrofit

import com.android.volley.NetworkResponse
import com.google.gson.JsonObject
import com.weldatra.advodroid.api.model.EngagementResponse
import com.weldatra.advodroid.api.model.FeedResponse
import com.weldatra.advodroid.api.model.InviteFriendsLinkModel
import com.weldatra.advodroid.api.model.ProfileDataResponse
import com.weldatra.advodroid.api.model.SingleContentChannelResponse
import com.weldatra.advodroid.api.model.TrackableLinksResponse
import com.weldatra.advodroid.api.model.channels.TopicMembersResponse
import com.weldatra.advodroid.userprofile.orgChart.models.OrgChartResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface UserActionApiService {
    /**
     * encoded = true leaves the path as written, slashes included, so "programs/3/items" spans
     * three segments under the base URL. The caller must escape any reserved characters itself.
     * Each query map entry is appended as a parameter.
     */
    @POST("{path}")
    fun postToPath(@Path("path", encoded = true) path: String, @QueryMap queryParams: Map<String, String>): Call<FeedResponse>

    /**
     * Uses the same path and query handling as postToPath, but sends a PUT.
     */
    @PUT("{path}")
    fun putToPath(@Path("path", encoded = true) path: String, @QueryMap queryParams: Map<String, String>): Call<FeedResponse>

    /**
     * The JSON payload is posted to a caller-built path, and the reply is typed Any, so its shape
     * is whatever the converter produces.
     */
    @POST("{path}")
    fun postJsonToPath(@Path("path", encoded = true) path: String, @Body payload: JsonObject?): Call<Any>

    /**
     * Takes the same encoded path and query map as postToPath, sent as a GET with no body.
     */
    @GET("{path}")
    fun getFromPath(@Path("path", encoded = true) path: String, @QueryMap queryParams: Map<String, String>): Call<FeedResponse>

    /**
     * On success the caller gets the raw body, and an error status arrives as a Result failure
     * instead of an exception.
     */
    @DELETE("programs/{programId}/profiles/forget_me")
    suspend fun deleteProfileData(@Path("programId") programId: String): Result<ResponseBody>

    @POST("invite_links")
    fun createInviteLink(@Body jsonBody: JsonObject?): Call<InviteFriendsLinkModel>

    /**
     * Both ids are single escaped segments, and the map supplies any further query parameters for
     * the member list.
     */
    @GET("programs/{programId}/content_channels/{topicId}/members")
    fun getTopicMembers(
        @Path("programId") programId: String,
        @Path("topicId") topicId: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<TopicMembersResponse>

    /**
     * Update profile data
     *
     * @param programId The program to query
     * @param userId The user profile to update
     * @param queryParams The query params
     * @param payload The payload JsonObject
     * @return Result<ProfileDataResponse> holding the profile data on success
     * */
    @PUT("programs/{programId}/profiles/{userId}")
    suspend fun updateProfile(
        @Path("programId") programId: String,
        @Path("userId") userId: String,
        @QueryMap queryParams: Map<String, String>,
        @Body payload: JsonObject
    ): Result<ProfileDataResponse>

    /**
     * Post profile data
     *
     * @param userId The user profile path to post to
     * @param queryParams The query params
     * @param payload The payload JsonObject
     * @return Result<ProfileDataResponse> holding the profile data on success
     * */
    @POST("{userId}")
    suspend fun postProfileByUserId(
        @Path("userId") userId: String,
        @QueryMap queryParams: Map<String, String>,
        @Body payload: JsonObject
    ): Result<ProfileDataResponse>

    /**
     * userId is not marked encoded, so it fills exactly one segment under the base URL: "42" gives
     * PUT 42, while "a/b" would be sent as a%2Fb. The arguments match postProfileByUserId.
     */
    @PUT("{userId}")
    suspend fun updateProfileByUserId(
        @Path("userId") userId: String,
        @QueryMap queryParams: Map<String, String>,
        @Body payload: JsonObject
    ): Result<ProfileDataResponse>

    @PUT
    fun putToUrl(@Url url: String, @QueryMap queryParams: Map<String, String>): Call<NetworkResponse>

    @Multipart
    @POST("profiles/{userId}/avatar")
    suspend fun uploadAvatar(
        @Path("userId") userId: String,
        @QueryMap queryParams: Map<String, String>,
        @Part body: MultipartBody.Part
    ): Response<ResponseBody>

    @GET("programs/{programId}/profiles/{userId}/edit")
    fun getEditProfile(@Path("programId") programId: String, @Path("userId") userId: String): Call<ProfileDataResponse>

    /**
     * The org chart request adds the map entries as query parameters on the profile's organization
     * resource.
     */
    @GET("programs/{programId}/profiles/{userId}/organization")
    fun getSubordinates(
        @Path("programId") programId: String,
        @Path("userId") userId: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<OrgChartResponse>

    /**
     * Unlike getEditProfile, this reads the profile itself, without the edit suffix and without
     * query parameters.
     */
    @GET("programs/{programId}/profiles/{userId}")
    fun getProfile(@Path("programId") programId: String, @Path("userId") userId: String): Call<ProfileDataResponse>

    /**
     * Adding and removing a reaction address the same contents/{feedId}/reactions/{reactionType}
     * resource with POST and DELETE. Here the map is converted into the request body.
     */
    @POST("contents/{feedId}/reactions/{reactionType}")
    fun addReaction(
        @Path("feedId") feedId: String,
        @Path("reactionType") reactionType: String,
        @Query("program") programId: String,
        @Body body: Map<String, String>
    ): Call<ResponseBody>

    @DELETE("contents/{feedId}/reactions/{reactionType}")
    fun removeReaction(
        @Path("feedId") feedId: String,
        @Path("reactionType") reactionType: String,
        @Query("program") program: String
    ): Call<ResponseBody>

    /**
     * The program id goes as a query parameter, and the JSON object describes the engagement
     * posted for the feed item.
     */
    @POST("contents/{feedId}/engagements")
    fun addEngagement(
        @Path("feedId") feedId: String,
        @Query("program") program: String,
        @Body body: JsonObject?
    ): Call<EngagementResponse>

    /**
     * The POST has no body parameter, so only the feed id and program identify what to create.
     */
    @POST("contents/{feedId}/trackable_links")
    fun createTrackableLinks(
        @Path("feedId") feedId: String,
        @Query("program") programId: String
    ): Call<TrackableLinksResponse>

    /**
     * The follow choice is a path segment rather than a body or query, so its string becomes the
     * last segment of the address, and the PUT has no body.
     */
    @PUT("programs/{programId}/content_channels/{channelId}/{follow}")
    fun setChannelFollow(
        @Path("programId") programId: String,
        @Path("channelId") channelId: String,
        @Path("follow") followValue: String
    ): Call<SingleContentChannelResponse>
}
