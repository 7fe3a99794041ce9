package com.weldatra.advodroid.mediaPicker.stickers.models

import com.google.gson.annotations.SerializedName

/** What the API says about a sticker: its identifier and the image shown and placed. */
data class StickerAttributesModel(
    @SerializedName("identifier") val identifier: String? = null,
    @SerializedName("thumbnail") val thumbnail: Thumbnail? = null,
) {
    data class Thumbnail(
        @SerializedName("url") val url: String? = null,
    )
}
