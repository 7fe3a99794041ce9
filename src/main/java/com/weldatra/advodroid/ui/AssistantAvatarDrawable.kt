/*
 * onBoundsChange rebuilds the clip path and the bounds rectangle, and draw reuses them. draw saves
 * the canvas, clips to the rounded path, fills the background, draws the avatar and restores.
 * setAlpha reaches both the background paint and the avatar; setColorFilter reaches only the
 * avatar.
 */
package com.weldatra.advodroid.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * An avatar drawn on a rounded square of the given colour, both clipped to the corner radius
 * (in pixels). A colour of 0 leaves the background transparent.
 */
class AssistantAvatarDrawable(
    private val avatar: Drawable?,
    private val backgroundColor: Int,
    private val cornerRadius: Int,
) : Drawable() {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
    private val clip = Path()
    private val bounds = RectF()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The avatar is given exactly these bounds.
        avatar?.bounds = bounds
        this.bounds.set(bounds)
        clip.reset()
        // Until bounds are first set, the path is empty, and clipping to it draws nothing.
        clip.addRoundRect(this.bounds, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clip)
        if (backgroundColor != 0) canvas.drawRect(bounds, backgroundPaint)
        avatar?.draw(canvas)
        // Restoring to the saved count undoes the clip even if the avatar left extra saves on the
        // canvas.
        canvas.restoreToCount(save)
    }

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        avatar?.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        avatar?.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * -1 means no intrinsic size, which is also what is reported when there is no avatar.
     */
    override fun getIntrinsicWidth(): Int = avatar?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight(): Int = avatar?.intrinsicHeight ?: -1
}
