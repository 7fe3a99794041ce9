package com.weldatra.advodroid.mediaPicker.stickers.widget.entity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.weldatra.advodroid.mediaPicker.stickers.widget.layers.Layer
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A sticker picture from [stickerUrl]. The bitmap is not kept with the entity: it is loaded again
 * from the url ([updateBitmap]) before drawing.
 */
@Parcelize
class ImageEntity(
    private val entityLayer: Layer,
    private val entityCanvasWidth: Int,
    private val entityCanvasHeight: Int,
    val stickerUrl: String,
) : MotionEntity(entityLayer, entityCanvasWidth, entityCanvasHeight) {

    @IgnoredOnParcel
    @Transient
    private var bitmap: Bitmap? = null

    @IgnoredOnParcel
    private var bitmapWidth = 0

    @IgnoredOnParcel
    private var bitmapHeight = 0

    override val width: Int
        get() = bitmapWidth

    override val height: Int
        get() = bitmapHeight

    fun updateBitmap(bitmap: Bitmap) {
        setBitmap(bitmap)
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        if (bitmap != null) {
            bitmapWidth = bitmap.width
            bitmapHeight = bitmap.height
        }
    }

    override fun draw(canvas: Canvas, drawingPaint: Paint?, showBorder: Boolean) {
        val image = bitmap ?: return
        // On the layer's canvas the sticker shows as placed; on the picture's own pixels (another
        // size) it goes where it shows on the picture, which the layer shows fit to its size.
        val matrix = matrix(canvas.width, canvas.height)
        canvas.drawBitmap(image, matrix, drawingPaint)
        if (showBorder) {
            val rect = RectF(0f, 0f, bitmapWidth.toFloat(), bitmapHeight.toFloat())
            matrix.mapRect(rect)
            canvas.drawRect(rect, BORDER_PAINT)
        }
    }

    private companion object {
        val BORDER_PAINT = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 3f
            color = Color.WHITE
            isAntiAlias = true
        }
    }
}
