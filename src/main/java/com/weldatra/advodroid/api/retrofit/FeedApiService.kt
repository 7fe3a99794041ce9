/*
 * Declares the Retrofit endpoints for the main feed, a single feed by id (as both a Call and a
 * suspend variant), a feed's shown contents, content details, and trending searches. It also
 * declares a POST to a caller-supplied URL that resets an unviewed counter. The query maps carry
 * whatever extra parameters the caller supplies.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.JsonObject
import com.weldatra.advodroid.api.model.FeedResponse
import com.weldatra.advodroid.api.model.ProgramMembershipResponse
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.model.search.TrendingSearchesResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface FeedApiService {

    /**
     * This has the same path as fetchFeedById, but it runs as a suspend call. The Response return
     * type exposes the HTTP status alongside the body.
     */
    @GET("feed/{feedId}")
    suspend fun fetchFeedByIdSuspend(
        @Path("feedId") feedId: String,
        @QueryMap queryParams: Map<String, String>
    ): Response<FeedResponse?>

    @GET("feed")
    fun fetchFeed(@QueryMap queryParams: Map<String, String>): Call<FeedResponse>

    @GET("feed/{feedId}")
    fun fetchFeedById(
        @Path("feedId") feedId: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<FeedResponse>

    @GET("programs/{programId}/trending_searches")
    suspend fun fetchTrendingSearches(
        @Path("programId") programId: String
    ):Result<TrendingSearchesResponse>

    /**
     * The whole endpoint comes from the url argument; no relative path is declared here.
     */
    @POST
    fun resetUnviewedCounter(
        @Url url: String,
        @Body bodyParams: JsonObject?
    ): Call<ProgramMembershipResponse>

    /**
     * The trailing slash is part of the request path, so the URL ends in "/" after the content id.
     */
    @GET("programs/{programId}/contents/{contentId}/")
    fun fetchContentDetail(
        @Path("programId") programId: String,
        @Path("contentId") contentId: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<Feed?>


    /**
     * The parameter named contentId fills the {feedId} placeholder, so its value becomes the feed
     * id segment.
     */
    @GET("feed/{feedId}/show_contents")
    fun fetchShowContents(
        @Path("feedId") contentId: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<FeedResponse>
}
