/*
 * Builds Glide requests for URLs, URIs and resource ids by resolving a request manager from
 * whatever host object the caller passes, then applying one of two option sets. The full set in
 * buildRequestWithSize adds cross-fade, resource disk caching, center crop, a placeholder and a
 * fallback, while the plain set in buildDrawableRequestWithSize adds only a placeholder. The
 * public static helpers pick a set and either return the unstarted builder or start it with
 * into(view). Every listener passes through wrapListener before it is attached.
 */
package com.weldatra.advodroid.imageloading

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ViewTarget

/**
 * Handles initializing a Glide request and context resolution.
 * Image loading is done through this class.
 */
object GlideLoader {

    /**
     * Every request passes its listener through here; it is returned unchanged.
     */
    fun wrapListener(source: RequestListener<Drawable>?): RequestListener<Drawable>? {
        return source
    }

    /**
     * Basic parent request that we build from.
     */
    fun buildRequestWithSize(
        context: Any?,
        model: Any?,
        placeholderId: Int = 0,
        listener: RequestListener<Drawable>? = null
    ): RequestBuilder<Drawable> {
        // RESOURCE caches the decoded, transformed image rather than the source data. The fallback
        // shows the placeholder id when the model is null, as in loadUrl(ctx, null).
        return getRequestManager(context)
            .load(model)
            .transition(DrawableTransitionOptions.withCrossFade())
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .centerCrop()
            .placeholder(placeholderId)
            .fallback(placeholderId)
            .listener(wrapListener(listener))
    }

    fun buildRequest(
        context: Any?,
        model: Any?,
        listener: RequestListener<Drawable>?
    ): RequestBuilder<Drawable> {
        // The named argument skips placeholderId, so it keeps its default of 0.
        return buildRequestWithSize(context, model, listener = listener)
    }

    fun buildDrawableRequestWithSize(
        context: Any?,
        model: Any?,
        placeholderId: Int,
        listener: RequestListener<Drawable>?
    ): RequestBuilder<Drawable> {
        // asDrawable() gets only a placeholder: no cross-fade, no crop, no disk cache override and
        // no null fallback, so Glide's defaults apply.
        return getRequestManager(context)
            .asDrawable()
            .load(model)
            .placeholder(placeholderId)
            .listener(wrapListener(listener))
    }

    fun buildDrawableRequest(
        context: Any?,
        model: Any?,
        listener: RequestListener<Drawable>?
    ): RequestBuilder<Drawable> {
        // Passes placeholder 0, the same default that buildRequest uses.
        return buildDrawableRequestWithSize(context, model, 0, listener)
    }

    /**
     * Picks the Glide request manager matching the given activity, view, fragment or context.
     */
    fun getRequestManager(context: Any?): RequestManager {
        // Branch order matters. A FragmentActivity is also an Activity and a Context, so it must
        // be tested first to reach the Glide.with overload tied to that host's lifecycle. Each
        // branch smart-casts to pick a different overload, and null or any other type throws
        // IllegalArgumentException.
        return when (context) {
            is FragmentActivity -> Glide.with(context)
            is View -> Glide.with(context)
            is Fragment -> Glide.with(context)
            is android.app.Fragment -> Glide.with(context)
            is Activity -> Glide.with(context)
            is Context -> Glide.with(context)
            else -> throw IllegalArgumentException("Wrong Glide context")
        }
    }

    @JvmStatic
    fun loadResource(context: Any, resourceId: Int?): RequestBuilder<Drawable> {
        // Uses the full option set with no placeholder and no listener.
        return buildRequestWithSize(context, resourceId)
    }

    @JvmStatic
    fun loadWithListener(context: Any, model: Any?, listener: RequestListener<Drawable>): RequestBuilder<Drawable> {
        return buildRequest(context, model, listener)
    }

    /** The image at [url] as a bitmap (callers block on submit() off the main thread). */
    @JvmStatic
    fun loadBitmap(context: Any, url: String?): RequestBuilder<Bitmap> =
        getRequestManager(context).asBitmap().load(url)

    @JvmStatic
    fun loadUrl(context: Any, url: String?): RequestBuilder<Drawable> {
        return buildRequestWithSize(context, url)
    }

    @JvmStatic
    fun loadUrlWithListener(context: Any, url: String?, listener: RequestListener<Drawable>): RequestBuilder<Drawable> {
        return buildRequest(context, url, listener)
    }

    /**
     * Loads [url] with the given placeholder into [view].
     */
    @JvmStatic
    fun loadIntoWithPlaceholder(context: Any, url: String?, placeholderId: Int, view: ImageView): ViewTarget<ImageView, Drawable> {
        // into(view) starts the load at once and returns the target bound to the view.
        return buildRequestWithSize(context, url, placeholderId).into(view)
    }

    @JvmStatic
    fun loadIntoWithListener(context: Any, url: String?, placeholderId: Int, view: ImageView, listener: RequestListener<Drawable>?): ViewTarget<ImageView, Drawable> {
        return buildRequestWithSize(context, url, placeholderId, listener).into(view)
    }

    /**
     * Generic uri loader
     */
    @JvmStatic
    fun loadUri(context: Any, uri: Uri?): RequestBuilder<Drawable> {
        // Uses the plain option set with no listener, so the uri gets no cross-fade or crop.
        return buildDrawableRequest(context, uri, null)
    }

    @JvmStatic
    fun loadDrawableUrl(context: Any, url: String?): RequestBuilder<Drawable> {
        return buildDrawableRequest(context, url, null)
    }

    /**
     * Loads [url] with the given placeholder and error drawable into [view].
     */
    @JvmStatic
    fun loadIntoWithSize(context: Any, url: String?, placeHolder: Int, error: Int, view: ImageView, listener: RequestListener<Drawable>?): ViewTarget<ImageView, Drawable> {
        // error() is added after the listener. The error drawable shows when the load fails, while
        // the placeholder covers the loading time and a null url.
        return buildRequestWithSize(context, url, placeHolder, listener).error(error).into(view)
    }
}
