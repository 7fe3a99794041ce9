package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.feed.Meta
import com.weldatra.advodroid.api.model.stickers.Sticker

/**
 * A page of the program's stickers.
 */
data class StickersResponse(
    @SerializedName("data") val data: List<Sticker> = emptyList(),
    @SerializedName("meta") val meta: Meta? = null
)
