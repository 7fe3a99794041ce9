/*
 * Draws a shape filled with one color, text centred inside it, and an optional border stroked in a
 * darker shade of the fill. Builder gathers the settings through staged interfaces. builder()
 * hands out an IShapeBuilder, beginConfig and endConfig switch to and from border setup, and
 * buildRoundRect sets the corner radius and creates the drawable. The constructor reads all
 * builder values once. A width, height or font size of -1 is resolved against the current bounds
 * each time draw runs.
 */
package com.weldatra.advodroid.util.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import java.util.Locale

/**
 * Drawable that draws a text centered in a shape, with an optional darker border.
 */
class TextDrawable(builder: Builder) : ShapeDrawable(builder.shape) {
    private val shape: RectShape
    private val height: Int
    private val width: Int
    private val fontSize: Int
    private val radius: Float
    private val text: String
    private val color: Int
    private val borderWidth: Int
    private val textPaint: Paint
    private val borderPaint: Paint
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val r = bounds
        // The border is drawn over the fill and before the text, so the text is never covered by
        // the stroke.
        if (borderWidth > 0) {
            drawBorder(canvas)
        }
        // The translation lets the text be placed relative to the bounds' top-left corner;
        // restoreToCount then undoes it for later drawing.
        val count = canvas.save()
        canvas.translate(r.left.toFloat(), r.top.toFloat())
        // draw text
        val width = if (width < 0) r.width() else width
        val height = if (height < 0) r.height() else height
        // With no font size set, the text is half the smaller side. For example, 96×64 bounds give
        // a font size of 32.
        val fontSize = if (fontSize < 0) (minOf(width, height) / 2) else fontSize
        textPaint.textSize = fontSize.toFloat()
        // x is the centre because textAlign is CENTER. For y, ascent is negative, so with ascent
        // -30 and descent 8 the baseline sits at height/2 + 11, which centres the glyphs
        // vertically.
        canvas.drawText(
            text,
            (width / 2).toFloat(),
            height / 2 - ((textPaint.descent() + textPaint.ascent()) / 2),
            textPaint,
        )
        canvas.restoreToCount(count)
    }

    /**
     * Only the text paint is affected; the shape fill and the border keep their alpha.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        textPaint.colorFilter = cf
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * An unset size returns -1, which Drawable treats as having no intrinsic size.
     */
    override fun getIntrinsicWidth(): Int {
        return width
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }

    /**
     * The rectangle is inset by half the stroke because a stroke is centred on its path. For
     * example, a width of 6 gives an inset of 3, which keeps the border inside the bounds.
     */
    private fun drawBorder(canvas: Canvas) {
        val rect = RectF(bounds)
        rect.inset((borderWidth / 2).toFloat(), (borderWidth / 2).toFloat())
        // The drawing call follows the builder's shape type. A rounded border uses the same radius
        // for x and y.
        if (shape is OvalShape) {
            canvas.drawOval(rect, borderPaint)
        } else if (shape is RoundRectShape) {
            canvas.drawRoundRect(rect, radius, radius, borderPaint)
        } else {
            canvas.drawRect(rect, borderPaint)
        }
    }

    /**
     * Each RGB channel is scaled by 0.9 and truncated, and alpha comes out fully opaque. For
     * example, the default gray channel 136 becomes 122.
     */
    private fun darken(color: Int): Int {
        val hsv = FloatArray(3)
        val ratio = .9f
        hsv[0] = Color.red(color) * ratio
        hsv[1] = Color.green(color) * ratio
        hsv[2] = Color.blue(color) * ratio
        return Color.rgb(hsv[0].toInt(), hsv[1].toInt(), hsv[2].toInt())
    }

    class Builder : IConfigBuilder, IShapeBuilder, IBuilder {
        /**
         * A value of -1 means the size is taken from the bounds when drawing.
         */
        var width = -1
        var height = -1
        var font = Typeface.create("sans-serif-light", Typeface.NORMAL)
        var shape = RectShape()
        var color = Color.GRAY
        var borderWidth = 0
        var fontSize = -1
        var bold = false
        var toUpperCase = false
        var text = ""
        var textColor = Color.WHITE
        var radius = 0f

        /**
         * The value is used unchanged as the pixel stroke width of both paints.
         */
        override fun borderWidthDp(borderWidth: Int): IConfigBuilder {
            this.borderWidth = borderWidth
            return this
        }

        override fun beginConfig(): IConfigBuilder {
            return this
        }

        override fun endConfig(): IShapeBuilder {
            return this
        }

        /**
         * RoundRectShape takes eight values, an x/y radius pair for each of the four corners. All
         * of them get the same radius, and with no inset there is no inner hole. The radius is
         * also kept for drawBorder.
         */
        fun roundRect(radius: Int): IBuilder {
            this.radius = radius.toFloat()
            val radii =
                floatArrayOf(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(),
                    radius.toFloat(),)
            shape = RoundRectShape(radii, null, null)
            return this
        }

        override fun buildRoundRect(
            text: String,
            color: Int,
            radius: Int,
        ): TextDrawable {
            roundRect(radius)
            return buildConfigured(text, color)
        }

        /**
         * Every call builds a new drawable from the builder's current state, so a reused builder
         * carries over earlier settings.
         */
        private fun buildConfigured(
            text: String,
            color: Int,
        ): TextDrawable {
            this.color = color
            this.text = text
            return TextDrawable(this)
        }
    }

    /**
     * The staged interfaces limit which calls are available at each step of building.
     */
    interface IConfigBuilder {
        fun borderWidthDp(borderWidth: Int): IConfigBuilder
        fun endConfig(): IShapeBuilder
    }

    interface IShapeBuilder {
        fun beginConfig(): IConfigBuilder

        fun buildRoundRect(
            text: String,
            color: Int,
            radius: Int,
        ): TextDrawable
    }

    interface IBuilder

    init {
        // Locale.ROOT keeps the upper-casing independent of the device locale.
        text = if (builder.toUpperCase) builder.text.uppercase(Locale.ROOT) else builder.text
        color = builder.color
        // shapes
        shape = builder.shape
        height = builder.height
        width = builder.width
        radius = builder.radius
        // text and color
        fontSize = builder.fontSize
        textPaint = Paint()
        textPaint.color = builder.textColor
        textPaint.isAntiAlias = true
        textPaint.isFakeBoldText = builder.bold
        textPaint.style = Paint.Style.FILL
        textPaint.typeface = builder.font
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.strokeWidth = builder.borderWidth.toFloat()
        // border
        borderWidth = builder.borderWidth
        borderPaint = Paint()
        // The border colour is always derived from the fill colour; it cannot be set separately.
        borderPaint.color = darken(color)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = builder.borderWidth.toFloat()
        // drawable paint color
        paint.color = color
    }

    companion object {
        /**
         * Building starts with beginConfig for border settings, or goes directly to
         * buildRoundRect.
         */
        fun builder(): IShapeBuilder {
            return Builder()
        }
    }
}
