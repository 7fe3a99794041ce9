/*
 * Holds one Gson-mapped page of notifications: the "data" array becomes the list, and "meta" and
 * "links" sit beside it.
 */
package com.weldatra.advodroid.notificationcenter.models

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.PaginationLinks

data class NotificationsResponse(

    @SerializedName("data")
    var data: ArrayList<Notification> = arrayListOf(),

    @SerializedName("meta")
    var meta: Meta? = Meta(),

    @SerializedName("links")
    val links: PaginationLinks? = null
)
