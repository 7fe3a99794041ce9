/*
 * Lists the media types the picker knows, each constant pairing a MIME string with its file
 * extensions, and groups them into all, image and video sets. The static checks take raw MIME
 * strings instead of constants: image and video by prefix, GIF by exact match.
 */
package com.weldatra.advodroid.mediaPicker

import java.util.EnumSet

/** The media types the picker can offer, each with its MIME type and file extensions. */
enum class MimeType(val mimeTypeName: String, val extensions: Set<String>) {
    JPEG("image/jpeg", setOf("jpg", "jpeg")),
    PNG("image/png", setOf("png")),
    GIF("image/gif", setOf("gif")),
    BMP("image/x-ms-bmp", setOf("bmp")),
    WEBP("image/webp", setOf("webp")),
    MPEG("video/mpeg", setOf("mpeg", "mpg")),
    MP4("video/mp4", setOf("mp4", "m4v")),
    QUICKTIME("video/quicktime", setOf("mov")),
    THREEGPP("video/3gpp", setOf("3gp", "3gpp")),
    MKV("video/x-matroska", setOf("mkv")),
    WEBM("video/webm", setOf("webm")),
    AVI("video/avi", setOf("avi"));

    override fun toString(): String = mimeTypeName

    companion object {
        @JvmStatic
        fun allTypes(): Set<MimeType> = EnumSet.allOf(MimeType::class.java)

        @JvmStatic
        fun ofImage(): Set<MimeType> = EnumSet.of(JPEG, PNG, GIF, BMP, WEBP)

        @JvmStatic
        fun ofVideo(): Set<MimeType> = EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI)

        /**
         * A prefix test on the raw string: null gives false, and "image/heic", which no constant
         * lists, still counts as an image.
         */
        @JvmStatic
        fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image") == true

        @JvmStatic
        fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true

        @JvmStatic
        fun isGif(mimeType: String?): Boolean = mimeType == GIF.mimeTypeName
    }
}
