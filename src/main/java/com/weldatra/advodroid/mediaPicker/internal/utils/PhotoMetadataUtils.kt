package com.weldatra.advodroid.mediaPicker.internal.utils

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import java.io.File

/** Size facts about picked pictures. */
object PhotoMetadataUtils {

    /** The size in megabytes of the file behind [uri] (0 when it can't be read as a file). */
    @JvmStatic
    fun getSize(uri: Uri?): Float {
        val path = uri?.path ?: return 0f
        val file = File(path)
        return if (file.exists()) file.length() / (1024f * 1024f) else 0f
    }

    /** The picture's width and height in pixels ((0, 0) when it can't be decoded). */
    @JvmStatic
    fun getBitmapSize(uri: Uri, activity: Activity): Point {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            return Point(0, 0)
        }
        return Point(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }
}
