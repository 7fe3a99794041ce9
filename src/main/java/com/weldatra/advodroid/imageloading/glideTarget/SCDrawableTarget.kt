package com.weldatra.advodroid.imageloading.glideTarget

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target of a fixed size that hands loaded drawables to [onDrawableReady].
 */
abstract class SCDrawableTarget(private val mWidth: Int, private val mHeight: Int) :
    Target<Drawable> {

    /**
     * With no stored request, Glide finds no earlier request on this target to clear or reuse.
     * Each load runs independently.
     */
    override fun getRequest(): Request? {
        return null
    }

    override fun removeCallback(cb: SizeReadyCallback) {
    }

    override fun onStart() {
        // We don't care about this
    }

    override fun onStop() {
        // We don't care about this
    }

    override fun onDestroy() {
        // We don't care about this
    }

    /**
     * The transition is ignored, so the drawable is delivered as is.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        onDrawableReady(resource)
    }

    override fun onLoadStarted(drawable: Drawable?) {
        // Nothing to do
    }

    override fun onLoadFailed(drawable: Drawable?) {
        // Nothing to do
    }

    override fun onLoadCleared(drawable: Drawable?) {
        // Nothing to do
    }

    /**
     * Reports the fixed constructor size straight away, so loading never waits on a layout pass.
     */
    override fun getSize(cb: SizeReadyCallback) {
        cb.onSizeReady(mWidth, mHeight)
    }

    override fun setRequest(request: Request?) {
    }

    abstract fun onDrawableReady(resource: Drawable)
}
