package com.weldatra.advodroid.mediaPicker.internal.utils

import android.content.Context
import java.io.File

/** Where the picker keeps its working files (crops, renders). */
object CacheUtil {
    @JvmStatic
    fun getCacheDirectory(context: Context?): File {
        val dir = File(context?.cacheDir ?: File(System.getProperty("java.io.tmpdir") ?: "."), "media_picker")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
