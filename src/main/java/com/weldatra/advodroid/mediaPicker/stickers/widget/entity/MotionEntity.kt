package com.weldatra.advodroid.mediaPicker.stickers.widget.entity

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Parcelable
import com.weldatra.advodroid.mediaPicker.stickers.widget.layers.Layer

/**
 * Something placed on the picture, drawn through its [layer] onto a canvas of
 * [canvasWidth] x [canvasHeight].
 */
abstract class MotionEntity(
    val layer: Layer,
    var canvasWidth: Int,
    var canvasHeight: Int,
) : Parcelable {

    @Transient
    var isSelected = false

    abstract val width: Int
    abstract val height: Int

    /**
     * The matrix placing the entity's own pixels on the canvas, or on a [targetWidth] x
     * [targetHeight] picture that the canvas shows fit to its size and centred (FIT_TO_SCREEN).
     */
    fun matrix(targetWidth: Int = canvasWidth, targetHeight: Int = canvasHeight): Matrix {
        val matrix = Matrix()
        val scale = layer.scale * canvasWidth / width.coerceAtLeast(1)
        matrix.postScale(if (layer.isFlipped) -scale else scale, scale, width / 2f, height / 2f)
        matrix.postRotate(layer.rotationInDegrees, width / 2f, height / 2f)
        matrix.postTranslate(layer.x * canvasWidth, layer.y * canvasHeight)
        val onPicture = Matrix()
        Matrix().apply { setRectToRect(RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat()), RectF(0f, 0f, canvasWidth.toFloat(), canvasHeight.toFloat()), Matrix.ScaleToFit.CENTER) }.invert(onPicture)
        matrix.postConcat(onPicture)
        return matrix
    }

    /** The entity's centre on the canvas. */
    fun absoluteCenter(): PointF {
        val points = floatArrayOf(width / 2f, height / 2f)
        matrix().mapPoints(points)
        return PointF(points[0], points[1])
    }

    /** Whether the canvas point ([x], [y]) falls on the entity. */
    fun pointInLayerRect(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        if (!matrix().invert(inverse)) return false
        val points = floatArrayOf(x, y)
        inverse.mapPoints(points)
        return points[0] in 0f..width.toFloat() && points[1] in 0f..height.toFloat()
    }

    /** Puts the entity's centre at the canvas point ([x], [y]). */
    fun moveCenterTo(x: Float, y: Float) {
        val center = absoluteCenter()
        layer.postTranslate((x - center.x) / canvasWidth, (y - center.y) / canvasHeight)
    }

    /** Draws the entity on [canvas]; [drawingPaint] may tint it, [showBorder] outlines a selection. */
    abstract fun draw(canvas: Canvas, drawingPaint: Paint?, showBorder: Boolean)
}
