package com.weldatra.advodroid.mediaPicker

import com.weldatra.advodroid.mediaPicker.internal.entity.Item

/**
 * A picked image on its way to a post: the item, the url it was uploaded to, and the library
 * items (stickers) placed on it.
 */
class ImageModel(var item: Item?) {
    var uploadedUrl: String? = null

    /** The image's file on the device, or null when the item has none. */
    val path: String?
        get() = item?.path

    val libraryItemIdentifiers: String?
        get() = item?.stickerIds

    override fun toString(): String = "ImageModel{item=${item?.contentUri}, uploadedUrl=$uploadedUrl}"
}
