/*
 * Converts sticker models into API Sticker objects in input order, giving each the current app
 * state key as its programId. An empty input list yields an empty result.
 */
package com.weldatra.advodroid.submitcontent.stickers

import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.stickers.Sticker
import com.weldatra.advodroid.mediaPicker.stickers.models.StickerModel

object StickerModelConverter {
    fun toStickers(stickers: List<StickerModel>): List<Sticker> {
        val stickerModels = ArrayList<Sticker>()
        stickers.forEach { stickersModel ->
            val (id, type, attributes) = stickersModel
            val sticker = Sticker().apply {
                this.id = id
                this.type = type
                // The handler filters its stored-sticker query by this same key, so stickers
                // written here are the ones the pager reads back.
                this.programId = StateManager.getAppStateKey()
                this.attributes = attributes
            }
            stickerModels.add(sticker)
        }
        return stickerModels
    }
}
