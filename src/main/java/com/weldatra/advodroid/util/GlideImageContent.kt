/*
 * Loads an image through Glide inside a Compose box and draws, as a bitmap, whichever drawable a
 * target callback delivered last: the loaded image, a cleared-load placeholder or an error
 * drawable. Content starts the request in a DisposableEffect keyed on the request inputs.
 * createRequestEffect builds the request with GlideLoader, applies the placeholder and the
 * caller's builder, and sizes the target from the box's maximum constraints. The target callbacks
 * write into one shared state that Content reads, and disposing the effect clears the request.
 */
package com.weldatra.advodroid.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.weldatra.advodroid.imageloading.BaseRequestListener
import com.weldatra.advodroid.imageloading.GlideLoader

class GlideImageContent(
    private val model: Any?,
    private val placeholder: Drawable?,
    private val modifier: Modifier,
    private val builder: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>,
    private val contentDescription: String?,
    private val contentScale: ContentScale
) {
    @Composable
    fun Content(scope: BoxWithConstraintsScope) {
        val painterState = remember(model) { mutableStateOf<ImageBitmap?>(null) }
        // Keyed on placeholder, so a new placeholder drops the old bitmap back to null until a
        // callback writes again.
        val placeholderState = remember(placeholder) { mutableStateOf<ImageBitmap?>(null) }
        val context = LocalContext.current

        // A change in any key disposes the previous effect, clearing its request, before a new one
        // starts; the box scope is not a key, so a change in constraints alone does not restart
        // the load.
        DisposableEffect(
            model,
            modifier,
            builder,
            placeholder,
        ) {
            createRequestEffect(
                context,
                model,
                placeholder,
                builder,
                scope,
                placeholderState,
                this
            )
        }

        val placeholderImageState = placeholderState.value
        // Nothing is drawn until a target callback has set a bitmap.
        placeholderImageState?.let {
            Image(
                painter = BitmapPainter(it),
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = contentScale
            )
        }
    }

    /**
     * Builds and starts the request and returns the cleanup the effect needs.
     */
    private fun createRequestEffect(
        context: Context, model: Any?,
        placeholder: Drawable?,
        builder: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>,
        scope: BoxWithConstraintsScope,
        placeholderState: MutableState<ImageBitmap?>,
        disposableEffectScope: DisposableEffectScope
    ): DisposableEffectResult {
        var requestBuilder = GlideLoader.loadWithListener(
            context,
            model,
            object : BaseRequestListener<Drawable>() {
                override fun onFinishedHook() {
                    // no op
                }
            }
        ).placeholder(placeholder)
        // The caller's builder runs after the placeholder is set, so it can override it or add
        // further options.
        requestBuilder = builder.invoke(requestBuilder)
        val width = scope.constraints.maxWidth
        val height = scope.constraints.maxHeight
        // Target size is taken from the box's maximum constraints at the time the effect runs.
        val requestManager = requestBuilder.into(object : CustomTarget<Drawable?>(width, height) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                placeholderState.value = resource.toBitmap().asImageBitmap()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // A null placeholder leaves the last bitmap on screen.
                placeholder?.let {
                    placeholderState.value = it.toBitmap().asImageBitmap()
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                errorDrawable?.let {
                    placeholderState.value = it.toBitmap().asImageBitmap()
                }
            }
        }).request!!

        return object : DisposableEffectResult {
            override fun dispose() {
                requestManager.clear()
            }
        }
    }
}
