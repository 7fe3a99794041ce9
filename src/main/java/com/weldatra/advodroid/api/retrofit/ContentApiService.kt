/*
 * Declares the Retrofit endpoints for program content: submission summaries and stats, several
 * feed variants, single messages, reactions, initiative tags, flagging, and image and video upload
 * URLs. Most methods return a Call, which does nothing until the caller executes or enqueues it.
 * The three suspend methods instead return their result directly: one wrapped in Retrofit's
 * Response, one in Kotlin's Result, and one declared as a Response. Paths are resolved against the
 * Retrofit base URL, except in fetchFeedFromUrl. Methods taking a QueryMap accept any extra query
 * parameters without needing a signature change.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.JsonObject
import com.weldatra.advodroid.activityfeed.stats.model.StatsResponse
import com.weldatra.advodroid.api.model.FeedResponse
import com.weldatra.advodroid.api.model.ImageUploadUrlResponse
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.api.model.SingleFeedResponse
import com.weldatra.advodroid.api.model.SubmissionStatsResponse
import com.weldatra.advodroid.api.model.SubmitSummaryResponse
import com.weldatra.advodroid.api.model.VideoUploadUrlResponse
import com.weldatra.advodroid.model.InitiativeDataResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ContentApiService {

    /**
     * The summary is keyed only by the program query parameter. Unlike the stats calls, no profile
     * is placed in the path.
     */
    @GET("submissions/summary")
    fun fetchSubmitSummary(@Query("program") program: String): Call<SubmitSummaryResponse?>

    @GET("profiles/{profileId}/submission_stats")
    fun fetchSubmissionStats(
        @Path("profileId") profileId: String,
        @Query("program") program: String
    ): Call<SubmissionStatsResponse>

    /**
     * Each entry of queryParams becomes one extra query parameter, so an empty map adds none.
     */
    @GET("programs/{programId}/messages/{messageId}")
    fun fetchFeedMessage(
        @Path("programId") programId: String,
        @Path("messageId") messageId: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<SingleFeedResponse>

    /**
     * Declaring a Response return lets the caller read the HTTP status and error body on a non-2xx
     * reply, instead of only receiving the parsed body.
     */
    @POST("submissions/multi_image_upload_urls")
    suspend fun requestMultiImageUploadUrls(
        @Query("program") program: String,
        @Body bodyParams: JsonObject?
    ): Response<ImageUploadUrlResponse>

    /**
     * The reaction kind is a path segment, so each kind is requested from its own URL under the
     * same content id.
     */
    @GET("contents/{feedId}/reactions/{reactionType}")
    fun fetchReactions(
        @Path("feedId") feedId: String,
        @Path("reactionType") reactionType: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<ReactionsResponse?>

    @GET("profiles/{profileId}/contents/following")
    fun fetchFollowingFeed(
        @Path("profileId") profileId: String,
        @Query("program") program: String
    ): Call<FeedResponse>

    @GET("profiles/{advocateId}/contents/submitted")
    fun fetchSubmittedFeed(
        @Path("advocateId") advocateId: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<FeedResponse>

    @GET("submissions/summary/{submissionState}")
    fun fetchSubmissionsByState(
        @Path("submissionState") submissionState: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<FeedResponse>

    @GET
    fun fetchFeedFromUrl(
        @Url url: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<FeedResponse>

    @GET("programs/{programId}/feed")
    fun fetchProgramFeed(
        @Path("programId") programId: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<FeedResponse>

    @GET("programs/{programId}/feed/{feedId}/stats")
    fun fetchFeedStats(
        @Path("programId") programId: String,
        @Path("feedId") feedId: String
    ): Call<StatsResponse?>

    @GET("profiles/{advocateId}/contents/bookmarked")
    fun fetchBookmarkedFeed(
        @Path("advocateId") advocateId: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<FeedResponse?>

    /**
     * Retrofit repeats the ids[] parameter once per array element, so ["a", "b"] sends two ids[]
     * parameters, and null elements are left out.
     */
    @GET("programs/{programId}/initiative_tags")
    fun fetchInitiativeTags(
        @Path("programId") programId: String,
        @Query("ids[]") ids: Array<String?>
    ): Call<InitiativeDataResponse?>

    /**
     * The POST sends no body, so the program and content ids in the path are all the server
     * receives.
     */
    @POST("programs/{programId}/contents/{feedId}/flag")
    fun flagContent(
        @Path("programId") programId: String,
        @Path("feedId") feedId: String
    ): Call<ResponseBody?>

    /**
     * The file name fills a path segment, so Retrofit URL-encodes it. The program goes in the
     * query string under the key "program".
     */
    @GET("submissions/video_upload_url/{fileName}")
    suspend fun fetchVideoUploadUrl(
        @Path("fileName") fileName: String,
        @Query("program") programId: String
    ): Result<VideoUploadUrlResponse>
}
