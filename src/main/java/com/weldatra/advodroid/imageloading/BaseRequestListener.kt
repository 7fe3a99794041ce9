/*
 * Glide request listener base that turns the failure and success callbacks into overridable no-op
 * hooks. On both paths onFinishedHook runs last, and both callbacks return false so Glide still
 * applies the result or error to the target itself.
 */
package com.weldatra.advodroid.imageloading

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

open class BaseRequestListener<T> : RequestListener<T> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>,
        isFirstResource: Boolean
    ): Boolean {
        onLoadFailedHook()
        onFinishedHook()
        // Returning false leaves the error handling to Glide.
        return false
    }

    override fun onResourceReady(
        resource: T & Any,
        model: Any,
        target: Target<T>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onResource(resource)
        onReadyHook()
        onFinishedHook()
        return false
    }

    open fun onLoadFailedHook() {}

    fun onResource(resource: T) {
        // Does nothing
    }

    open fun onReadyHook() {}

    open fun onFinishedHook() {}
}
