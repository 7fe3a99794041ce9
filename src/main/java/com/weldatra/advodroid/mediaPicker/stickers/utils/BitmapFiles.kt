package com.weldatra.advodroid.mediaPicker.stickers.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** The folder edited pictures (stickers drawn on) are written to. */
fun getOutputDirectory(context: Context): File {
    val dir = File(context.filesDir, "edited_images")
    if (!dir.exists()) dir.mkdirs()
    return dir
}

/** Writes [bitmap] to [file] in [format] at [quality]. */
fun writeBitmap(file: File, bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int) {
    FileOutputStream(file).use { out ->
        bitmap.compress(format, quality, out)
        out.flush()
    }
}
