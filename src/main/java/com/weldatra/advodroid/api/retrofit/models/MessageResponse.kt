package com.weldatra.advodroid.api.retrofit.models

import com.google.gson.annotations.SerializedName

/**
 * A plain `{"message": "..."}` answer (logout, session validation).
 */
data class MessageResponse(
    @SerializedName("message") val message: String? = null
)
