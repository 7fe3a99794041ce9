package com.weldatra.advodroid.mediaPicker.stickers.utils

/** Tells the sticker view which edit mode is on; stickers move only in [EditModeEnum.STICKER]. */
interface EditModeProvider {
    fun getEditMode(): EditModeEnum
}
