/*
 * Abstracts picture loading for the picker: still images go to a Glide target, GIFs into a view,
 * each at the given size.
 */
package com.weldatra.advodroid.mediaPicker.engine

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.request.target.Target

/** Loads the picker's images into its views. */
interface ImageEngine {
    fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri, target: Target<Drawable>)

    fun loadGifImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri)
}
