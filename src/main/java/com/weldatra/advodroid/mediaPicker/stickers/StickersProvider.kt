package com.weldatra.advodroid.mediaPicker.stickers

import androidx.paging.PagingData
import com.weldatra.advodroid.mediaPicker.stickers.models.StickerModel
import kotlinx.coroutines.flow.Flow

/** Supplies the stickers the sticker picker pages through. */
interface StickersProvider {
    fun getStickerPagingSourceFlow(): Flow<PagingData<StickerModel>>
}
