package com.weldatra.advodroid.mediaPicker.internal.entity

import android.net.Uri
import android.os.Parcelable
import com.weldatra.advodroid.mediaPicker.MimeType
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.MotionEntity
import kotlinx.parcelize.Parcelize

/**
 * A picked media item. [currentPhotoPath] points at the edited picture (stickers drawn on) while
 * [contentUri] stays the original; [motionEntities] keeps the stickers so they stay editable.
 */
@Parcelize
class Item(
    val id: Long,
    val mimeType: String?,
    val size: Long,
    val displayName: String?,
    val contentUri: Uri,
    val path: String?,
    var width: Int = 0,
    var height: Int = 0,
    var stickerIds: String? = null,
    var motionEntities: ArrayList<MotionEntity>? = null,
    var currentPhotoPath: String? = null,
    var imageUid: String? = null,
    /** Where the picture already is on the server, for an item of a post being edited. */
    var url: String? = null,
) : Parcelable {

    val isImage: Boolean
        get() = MimeType.isImage(mimeType)

    val isVideo: Boolean
        get() = MimeType.isVideo(mimeType)

    val isGif: Boolean
        get() = MimeType.isGif(mimeType)

    /** Where the item is shown from: its server url when it has one, else the edited file, else the original. */
    val location: String
        get() = url ?: currentPhotoPath ?: contentUri.toString()

    override fun equals(other: Any?): Boolean =
        other is Item && other.id == id && other.contentUri == contentUri && other.currentPhotoPath == currentPhotoPath

    override fun hashCode(): Int = 31 * (31 * id.hashCode() + contentUri.hashCode()) + (currentPhotoPath?.hashCode() ?: 0)

    companion object {
        /** The item shown from the edited file [editedUri]; the original and its stickers are kept. */
        @JvmStatic
        fun withEditedUri(item: Item, editedUri: Uri): Item =
            Item(item.id, item.mimeType, item.size, item.displayName, item.contentUri, item.path,
                item.width, item.height, item.stickerIds, item.motionEntities, editedUri.toString(), item.imageUid, item.url)

        /** The item now standing for the file at [uri] (a cropped or rendered picture). */
        @JvmStatic
        fun withUri(item: Item, uri: Uri): Item =
            Item(item.id, item.mimeType, item.size, item.displayName, uri, uri.path ?: item.path,
                item.width, item.height, item.stickerIds, item.motionEntities, null, item.imageUid, item.url)
    }
}
