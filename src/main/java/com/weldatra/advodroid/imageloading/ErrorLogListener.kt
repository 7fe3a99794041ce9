/*
 * Glide listener that logs each failed load through Timber together with the request model, and
 * otherwise stays out of the way by returning false from both callbacks.
 */
package com.weldatra.advodroid.imageloading

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import timber.log.Timber

/**
 * Logs failed image loads to help detect non-working image URLs.
 */
class ErrorLogListener<T> : RequestListener<T> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>,
        isFirstResource: Boolean
    ): Boolean {
        // The model is whatever was passed to load(); for a null model, toString() gives the text
        // "null".
        Timber.e("Error loading image with url : %s", model.toString())
        return false
    }

    override fun onResourceReady(
        resource: T & Any,
        model: Any,
        target: Target<T>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
