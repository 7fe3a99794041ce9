package com.weldatra.advodroid.api.retrofit

import com.weldatra.advodroid.notificationcenter.models.NCBulkActionRequestBody
import com.weldatra.advodroid.notificationcenter.models.NotificationsResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The notification center (inbox) on the API base URL.
 */
interface NotificationCenterApiService {

    /**
     * A page the server linked to: [path] is the link without its query, [query] its parameters.
     */
    @GET
    suspend fun getNotificationsByUrl(
        @Url path: String,
        @QueryMap query: Map<String, String>
    ): NotificationsResponse

    /**
     * The first page of notifications; [suffix] "/search" searches them instead.
     */
    @GET("notif/v1/programs/{programId}/notifications{suffix}")
    suspend fun getNotifications(
        @Path("programId") programId: String,
        @Path(value = "suffix", encoded = true) suffix: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>
    ): NotificationsResponse

    /**
     * Runs one action (read, archive, ...) on several notifications.
     */
    @POST("notif/v1/programs/{programId}/notifications/bulk_action")
    suspend fun performBulkAction(
        @Path("programId") programId: String,
        @Body body: NCBulkActionRequestBody
    ): Response<ResponseBody>
}
