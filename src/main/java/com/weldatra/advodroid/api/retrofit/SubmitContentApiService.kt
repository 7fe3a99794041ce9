/*
 * Declares the Retrofit endpoints for editing, publishing and uploading content. Each abstract
 * method becomes an HTTP request built from its annotations, with path segments, query parameters,
 * headers and bodies taken from its arguments. Suspend methods returning Response hand back any
 * HTTP status without throwing, so the caller must check it. Methods returning Result need a call
 * adapter such as ResultCall, which turns error statuses into failures carrying ApiHttpException.
 * getStickers returns a Call that the caller must execute or enqueue.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.JsonObject
import com.weldatra.advodroid.api.model.LinkPreviewResponse
import com.weldatra.advodroid.api.model.StickersResponse
import com.weldatra.advodroid.api.model.feed.Feed
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface SubmitContentApiService {

    /**
     * Both ids are escaped as single path segments and width goes as a query string: programId
     * "5", contentId "9" and width "720" give programs/5/contents/9?width=720, with the JSON
     * object as the body.
     */
    @PUT("programs/{programId}/contents/{contentId}")
    suspend fun updateContent(
        @Path("programId") programId: String,
        @Path("contentId") contentId: String,
        @Query("width") width: String,
        @Body contentRequest: JsonObject
    ): Response<Feed>

    @PUT("submissions/{contentId}")
    suspend fun updateSubmission(
        @Path("contentId") contentId: String,
        @Query("width") width: String,
        @Body contentRequest: JsonObject
    ): Response<Feed>

    @PUT
    suspend fun editArticle(
        @Url url: String,
        @Body contentRequest: JsonObject
    ): Response<Feed>

    @POST
    suspend fun postJsonToUrl(
        @Url url: String,
        @Body payload: JsonObject
    ): Response<ResponseBody>

    /**
     * No body is sent. Every map entry is appended to the given URL as an encoded query parameter.
     */
    @POST
    suspend fun postQueryToUrl(
        @Url url: String,
        @QueryMap queryParams: Map<String, String>
    ): Response<ResponseBody>

    /**
     * The Content-Type argument replaces the media type of the body, and a value that is not a
     * valid media type makes Retrofit throw when the request is built.
     */
    @PUT
    suspend fun putRawBody(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Body body: RequestBody
    ): Response<ResponseBody>

    /**
     * Has the same request shape as postJsonToUrl: the payload goes to an absolute or
     * base-relative URL and the raw body comes back unparsed.
     */
    @POST
    suspend fun postJsonToUrlAlt(
        @Url url: String,
        @Body payload: JsonObject
    ): Response<ResponseBody>

    @GET("programs/{programId}/stickers")
    fun getStickers(
        @Path("programId") programId: String,
        @Query("page") page: String
    ): Call<StickersResponse>

    /**
     * Get link preview from server based on supplied body
     *
     * @param body: JsonObject url of the link preview
     * @return LinkPreviewResponse
     *
     * usage:
     *  val body = JsonObject().also {
     *      it.addProperty("url", url)
     *  }
     *  postLinkPreview(body).getOrThrow()
     * */
    @POST("link_previews")
    suspend fun postLinkPreview(
        @Body body: JsonObject
    ): Result<LinkPreviewResponse>

    /**
     * Both values become escaped path segments, so the state is part of the address.
     * Response<Void> keeps only the status and headers.
     */
    @POST("submissions/{contentId}/{publicationState}")
    suspend fun changePublicationState(
        @Path("contentId") contentId: String,
        @Path("publicationState") publicationState: String
    ): Response<Void>

    @GET("submissions/{feedId}")
    suspend fun getSubmission(
        @Path("feedId") feedId: String,
        @Query("program") programId: String
    ): Result<Feed>

    /**
     * Program-scoped counterpart of changePublicationState. Success is read from the status alone,
     * since the body type is Void.
     */
    @POST("programs/{programId}/contents/{contentId}/{publicationState}")
    suspend fun publishContent(
        @Path("programId") programId: String,
        @Path("contentId") contentId: String,
        @Path("publicationState") publicationState: String
    ): Response<Void>

    /**
     * Upload multipart form data, returning Response<ResponseBody>
     *
     * @param url The url to upload
     * @param queryParams The query params
     * @param form The part to submit
     **/
    @Multipart
    @POST
    suspend fun uploadMultipart(
        @Url url: String,
        @QueryMap queryParams: Map<String, String>,
        @Part form: MultipartBody.Part?
    ): Response<ResponseBody>

    /**
     * The image address is sent as the escaped url query parameter, not as the request URL, and
     * the reply is parsed as LinkPreviewResponse.
     */
    @POST("programs/{programId}/submissions/content_images/persist")
    suspend fun persistContentImage(
        @Path("programId") programId: String,
        @Query("url") url: String
    ): Response<LinkPreviewResponse>

    /**
     * Post a JSON body to the given url
     *
     * @param url The url on which to post the JsonObject
     * @param payload The payload to post to the url as JsonObject
     * @return Result<ResponseBody>
     * */
    @POST
    suspend fun postJsonForResult(
        @Url url: String,
        @Body payload: JsonObject
    ): Result<ResponseBody>

    /**
     * Sends the same request as putRawBody, but an error status arrives as a Result failure
     * instead of a Response the caller must check.
     */
    @PUT
    suspend fun uploadFile(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Body body: RequestBody
    ): Result<ResponseBody>

    /**
     * The empty companion object gives a receiver for extension functions declared on
     * SubmitContentApiService.Companion.
     */
    companion object
}
