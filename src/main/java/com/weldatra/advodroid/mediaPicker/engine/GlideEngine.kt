/*
 * Loads the picker's pictures with Glide. Both methods request the picture at the given pixel
 * size, fitted centred, at high priority. Still images go to a caller-supplied target, while GIFs
 * decode as animations straight into the view.
 */
package com.weldatra.advodroid.mediaPicker.engine

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/** The picker's image engine: Glide, at the requested size. */
class GlideEngine : ImageEngine {
    override fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri, target: Target<Drawable>) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
            .load(uri)
            .apply(RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
            .into(target)
    }

    override fun loadGifImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) {
        Glide.with(context)
            .asGif()
            .load(uri)
            .apply(RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
            .into(imageView)
    }
}
