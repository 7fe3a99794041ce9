package com.weldatra.advodroid.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import timber.log.Timber

/**
 * Blocking image loads for code that already runs off the main thread.
 */
object ImageUtils {

    /** The image at the URL (or other Glide model) as a bitmap; null when it can't be loaded. */
    @JvmStatic
    fun getBitmap(model: Any?, context: Context): Bitmap? {
        if (model == null || (model is String && model.isBlank())) return null
        return try {
            Glide.with(context.applicationContext).asBitmap().load(model).submit().get()
        } catch (e: Exception) {
            Timber.w(e, "Bitmap not loaded: %s", model)
            null
        }
    }
}
