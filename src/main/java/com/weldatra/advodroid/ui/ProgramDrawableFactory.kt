/*
 * Builds the program header drawable as an RxJava Single. emitDrawable loads a custom or a default
 * asset for the current app state key, choosing by a cache flag. It falls back to a fill in the
 * default color, and it can layer a translucent gradient of that color over a loaded asset.
 */
package com.weldatra.advodroid.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.util.ui.UtilColor
import io.reactivex.Single
import io.reactivex.SingleEmitter

class ProgramDrawableFactory {
    fun createDrawable(context: Context): Single<Drawable> {
        // Single.create runs this lambda again on every subscription, so the flags and assets are
        // read again each time.
        return Single.create { emitter -> emitDrawable(context, emitter) }
    }

    companion object {
        @JvmStatic
        fun emitDrawable(context: Context, emitter: SingleEmitter<Drawable>) {
            val drawable: Drawable? = if (CacheManager.instance.programDataCacheManager.isCustomImage) {
                AssetManager.loadCustomDrawable(context, StateManager.getAppStateKey())
            } else {
                AssetManager.loadDefaultDrawable(context, StateManager.getAppStateKey())
            }
            val color = AssetManager.getDefaultColor(context)
            // A null load never reaches the emitter; it becomes a solid fill in the default color.
            val defaultDrawable = drawable ?: ColorDrawable(color)
            var finalDrawable: Drawable
            // The gradient overlay is only applied on top of a loaded drawable
            finalDrawable = if (drawable != null && CacheManager.instance.featureFlagCacheManager.isHeaderGradientEnabled) {
                val gradientColor = UtilColor.run { color.withScaledAlpha(0.7f) }
                val gradientColor2 = UtilColor.run { color.withScaledAlpha(0.5f) }
                val colors = intArrayOf(gradientColor, gradientColor2)
                val gradientDrawable = GradientDrawable()
                gradientDrawable.colors = colors
                gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                // The gradient is the second layer, so it draws over the asset; with no
                // orientation set, GradientDrawable's default top-to-bottom direction applies.
                LayerDrawable(arrayOf(defaultDrawable, gradientDrawable))
            } else {
                defaultDrawable
            }
            // A result for a subscriber that has already disposed is dropped.
            if (!emitter.isDisposed) {
                emitter.onSuccess(finalDrawable)
            }
        }
    }
}
