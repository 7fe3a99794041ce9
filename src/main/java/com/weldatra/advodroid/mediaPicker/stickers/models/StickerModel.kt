package com.weldatra.advodroid.mediaPicker.stickers.models

/** A sticker the picker lists. */
data class StickerModel(
    val id: String,
    val type: String,
    val attributes: StickerAttributesModel?,
)
