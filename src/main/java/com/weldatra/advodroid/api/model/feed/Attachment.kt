package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.iaction.Action
import java.io.Serializable

/**
 * A file attached to a feed item.
 */
data class Attachment(
    @SerializedName("id") val id: String? = null,
    @SerializedName("filename") val filename: String? = null,
    @SerializedName("file_type") val fileType: String? = null,
    @SerializedName("file_size") val fileSize: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("action") val action: Action? = null
) : Serializable

/**
 * The file type and size of the attachment, e.g. "PDF · 2 MB"; parts that are missing are left out.
 */
fun Attachment.getMetaInfo(): String =
    listOfNotNull(fileType?.takeIf { it.isNotBlank() }?.uppercase(), fileSize?.takeIf { it.isNotBlank() })
        .joinToString(" · ")
