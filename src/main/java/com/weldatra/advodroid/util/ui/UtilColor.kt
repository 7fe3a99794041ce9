/*
 * Collects colour helpers for views and images: rasterising drawables into bitmaps, building
 * checked/unchecked colour lists, parsing colour strings with a resource fallback, choosing random
 * feed colours, scaling or inverting alpha and RGB, and judging lightness or darkness. The methods
 * share no state and need no call order. Light and dark are judged two ways: isLightColor uses a
 * weighted RGB sum for one colour, while isMostlyDark counts sampled bitmap pixels whose
 * ColorUtils luminance is below 0.5.
 */
package com.weldatra.advodroid.util.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.alpha
import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import com.weldatra.advodroid.R
import java.util.Random
import kotlin.math.roundToInt

object UtilColor {
    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable already holds a bitmap, so that same object is returned and nothing is
        // drawn.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // Drawables with no intrinsic size report zero or a negative value, and createBitmap
        // rejects such dimensions, so each missing dimension falls back to 1 pixel.
        val bitmap = Bitmap.createBitmap(
            if (drawable.intrinsicWidth <= 0) 1 else drawable.intrinsicWidth,
            if (drawable.intrinsicHeight <= 0) 1 else drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds must cover the whole canvas before drawing, or the drawable paints into whatever
        // bounds it had before.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun createColorStateList(checkedColor: Int, uncheckedColor: Int): ColorStateList {
        // ColorStateList takes the first spec that matches the view state, and a negated attribute
        // means "not checked", so the two specs never overlap.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        // Order matches states: uncheckedColor is used when unchecked, checkedColor when checked.
        val colors = intArrayOf(uncheckedColor, checkedColor)
        return ColorStateList(states, colors)
    }

    /**
     * Will attempt to parse the color string, falling back to [defaultColorRes] when it is blank or can't be parsed
     */
    @JvmStatic
    fun parseColorOrDefault(colorString: String?, defaultColorRes: Int, context: Context?): Int {
        // The fallback is resolved from the resource only when a context exists. A non-blank
        // string then overrides it, and a parse failure inside Color.parseColor is swallowed so
        // the fallback is kept.
        var color = defaultColorRes
        // context may be null at this point
        if (context != null) {
            color = ContextCompat.getColor(context, defaultColorRes)
        }
        try {
            if (colorString != null && !colorString.isBlank()) {
                color = Color.parseColor(colorString)
            }
        } catch (e: Exception) {
        }
        return color
    }

    @JvmStatic
    fun randomFeedColor(random: Random, context: Context?): Int {
        var color = 0
        // nextInt(6) yields 0 to 5, and each value selects one of six colour resources. Without a
        // context the result stays 0, which is fully transparent.
        val colorId = random.nextInt(6)
        if (context != null) {
            if (colorId < 1) {
                color = context.resources.getColor(R.color.feed_color_1)
            } else if (colorId < 2) {
                color = context.resources.getColor(R.color.feed_color_2)
            } else if (colorId < 3) {
                color = context.resources.getColor(R.color.feed_color_3)
            } else if (colorId < 4) {
                color = context.resources.getColor(R.color.feed_color_4)
            } else if (colorId < 5) {
                color = context.resources.getColor(R.color.feed_color_5)
            } else if (colorId < 6) {
                color = context.resources.getColor(R.color.feed_color_6)
            }
        }
        return color
    }

    /**
     * Changes color's alpha by 0.0f -> 1.0f
     * @param alphaScale the amount we want to remove from the alpha scale. IE 0.5f will multiply the current alpha by half
     */
    @JvmStatic
    fun Int.withScaledAlpha(alphaScale: Float): Int {
        // The existing alpha is multiplied and rounded, for example alpha 200 with scale 0.5 gives
        // 100, while RGB stays unchanged.
        val factor = alpha.times(alphaScale).roundToInt()
        return Color.argb(factor, this.red, this.green, this.blue)
    }

    @JvmStatic
    fun invertWithAlpha(aColor: Int, alphaScale: Float): Int {
        val aAlpha = aColor.alpha * alphaScale
        val factor = aAlpha.roundToInt()
        // Each RGB channel is mirrored around 255, so 0x336699 becomes 0xCC9966, and alpha is
        // scaled the same way as in withScaledAlpha.
        return Color.argb(factor, 255 - aColor.red, 255 - aColor.green, 255 - aColor.blue)
    }

    @JvmStatic
    fun isLightColor(color: Int): Boolean {
        // Weighted luma scaled to 0..1 and then flipped, so white gives darkness 0 and black gives
        // 1. Anything below 0.5 counts as light.
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness < 0.5
    }

    // Checks every [precision]-th pixel and counts the ones with a luminance below 0.5
    @JvmStatic
    fun isMostlyDark(bitmap: Bitmap, precision: Int, samples: Int): Boolean {
        // The required dark count is capped at 45% of the pixel area. For a 100x100 bitmap with
        // samples 500, the threshold is min(500, 4500) = 500, so every sampled pixel must be dark.
        val samplesFinal = samples.toFloat().coerceAtMost(bitmap.width * bitmap.height * 0.45f)
        val area = bitmap.width * bitmap.height
        val pixels = IntArray(area)

        // Pixels are copied row by row with stride equal to the width, so index i maps to row i /
        // width and column i % width.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        var darkPixels = 0

        // Indices 0, precision, 2*precision and so on are visited, stopping before
        // samples*precision or the area. A precision of zero or less makes step throw.
        for (i in 0 until minOf(area, samples * precision) step precision) {
            if (ColorUtils.calculateLuminance(pixels[i]) < 0.5) {
                darkPixels++
            }
        }

        return darkPixels >= samplesFinal
    }
}
