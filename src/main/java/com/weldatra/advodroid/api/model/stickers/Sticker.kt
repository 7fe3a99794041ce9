package com.weldatra.advodroid.api.model.stickers

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.weldatra.advodroid.mediaPicker.stickers.models.StickerAttributesModel

/**
 * A sticker of a program, cached in the `sticker` table under the program key.
 */
@Entity(tableName = "sticker")
class Sticker {
    @PrimaryKey
    var id: String = ""

    var type: String = ""

    @ColumnInfo(name = "program_id")
    var programId: String = ""

    var attributes: StickerAttributesModel? = null
}
