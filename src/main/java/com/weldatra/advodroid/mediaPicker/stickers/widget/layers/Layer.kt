package com.weldatra.advodroid.mediaPicker.stickers.widget.layers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a sticker sits on the picture: rotation in degrees, scale, and the top-left corner as a
 * fraction of the picture's width and height.
 */
@Parcelize
class Layer(
    var rotationInDegrees: Float = 0f,
    var scale: Float = INITIAL_SCALE,
    var x: Float = 0f,
    var y: Float = 0f,
    var isFlipped: Boolean = false,
) : Parcelable {

    fun postScale(scaleDiff: Float) {
        val newScale = scale + scaleDiff
        if (newScale in MIN_SCALE..MAX_SCALE) scale = newScale
    }

    fun postRotate(rotationDiff: Float) {
        rotationInDegrees = (rotationInDegrees + rotationDiff) % 360f
    }

    fun postTranslate(dx: Float, dy: Float) {
        x += dx
        y += dy
    }

    companion object {
        const val INITIAL_SCALE = 0.4f
        const val MIN_SCALE = 0.06f
        const val MAX_SCALE = 4f
    }
}
