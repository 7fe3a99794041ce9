package com.weldatra.advodroid.util

import android.content.Context
import java.io.File

/**
 * The app's cache folder, where crops, shared images and the debug log file live.
 */
object CacheUtil {

    @JvmStatic
    fun getCacheDirectory(context: Context?): File {
        val dir = (context ?: ApiServiceUtil.appContext).cacheDir
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** Where FileLogTree writes logs.txt. */
    @JvmStatic
    fun logDir(context: Context): File = getCacheDirectory(context)

    @JvmStatic
    fun cachePath(context: Context): String = getCacheDirectory(context).absolutePath
}
