package com.weldatra.advodroid.notificationcenter.models

import com.google.gson.annotations.SerializedName

/**
 * Body of the bulk action request: one action applied to every notification id listed.
 */
data class NCBulkActionRequestBody(
    @SerializedName("action") val action: String,
    @SerializedName("ids") val ids: List<String?>
)
