package com.weldatra.advodroid.submitcontent

/**
 * The kinds of content a user can submit. [value] is the `content_type` the API sends and takes,
 * [analyticValue] the type reported to analytics, [tag] the test tag of the type's button.
 */
enum class SubmitContentType(
    @JvmField val value: String,
    @JvmField val analyticValue: String,
) {
    IMAGE("image", "image"),
    MULTIIMAGE("multi_image", "multi_image"),
    VIDEO("video", "video"),
    LINK("link", "link"),
    NOTE("note", "note"),
    ARTICLE("article", "article"),
    UNKNOWN("unknown", "unknown");

    val tag: String
        get() = "submission_type_$value"

    /** The start of the MIME type of the media this type takes ("image/", "video/"), or "". */
    val mimeType: String
        get() = when (this) {
            IMAGE, MULTIIMAGE, ARTICLE -> "image/"
            VIDEO -> "video/"
            else -> ""
        }

    /** The file extension for downloaded media of this type whose own extension is unknown. */
    fun defaultExtension(): String = when (this) {
        IMAGE, MULTIIMAGE, ARTICLE -> ".jpg"
        VIDEO -> ".mp4"
        else -> ""
    }

    companion object {
        /** Maps an API `content_type` to its type; a missing or unknown value is [UNKNOWN]. */
        @JvmStatic
        fun fromValue(value: String?): SubmitContentType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
