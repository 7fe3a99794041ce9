/*
 * Handles one touch gesture per call, turning pinches and vertical drags into a zoom scale kept
 * between 1 and 3, a pan offset and an expanded flag, all held in state shared with the caller.
 * detectZoom waits for a first press, then handles each pointer event until no pointer stays
 * pressed.
 */
package com.weldatra.advodroid.util

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs

class PagerZoomHandler(
    private val expandedState: MutableState<Boolean>,
    private val zoomScale: MutableFloatState,
    private val zoomOffset: MutableState<Offset>
) {

    suspend fun detectZoom(input: PointerInputScope) {
        input.awaitPointerEventScope {
            awaitFirstDown()
            do {
                val event = awaitPointerEvent()
                val zoomChange = event.calculateZoom()
                // A zoom change of exactly 1 means no pinch, so the event is treated as a drag.
                if (zoomChange == 1f) {
                    // Only an upward drag while zoomed shrinks the scale, by a hundredth of the
                    // vertical movement: scale 2 and a drag of -50 px give 1.5.
                    if (event.changes.first().positionChange().y < 0f && readPagerZoomScale(zoomScale) > 1f) {
                        expandedState.value = false
                        setFloatState(zoomScale, readPagerZoomScale(zoomScale) - abs(event.changes.first().positionChange().y / 100f))
                        // Don't allow scale to be below 1f
                        setFloatState(zoomScale, readPagerZoomScale(zoomScale).coerceIn(1f, 3f))

                        // Once the scale is back at 1 the offset resets to zero instead of
                        // accumulating pan.
                        val zoomOffsetChange = if (readPagerZoomScale(zoomScale) == 1f) {
                            Offset.Zero
                        } else {
                            readZoomOffsetState(zoomOffset) + event.calculatePan()
                        }
                        writeZoomOffsetState(zoomOffset, zoomOffsetChange)
                    } else {
                        // A downward drag, or any drag at scale 1, marks the view expanded.
                        if (!expandedState.value) {
                            expandedState.value = true
                        }
                    }
                } else {
                    // Pinching multiplies the scale, e.g. 2.5 times 1.5 gives 3.75, which the
                    // clamp below cuts to 3.
                    setFloatState(zoomScale, (readPagerZoomScale(zoomScale)) * zoomChange)
                    expandedState.value = false
                    val offsetChange = event.calculatePan()
                    // Don't allow scale to be below 1f
                    setFloatState(zoomScale, readPagerZoomScale(zoomScale).coerceIn(1f, 3f))
                    val zoomOffsetChange = if (readPagerZoomScale(zoomScale) == 1f) {
                        Offset.Zero
                    } else {
                        readZoomOffsetState(zoomOffset) + offsetChange
                    }
                    writeZoomOffsetState(zoomOffset, zoomOffsetChange)
                }
            } while (event.changes.any { it.pressed })
        }
    }
}
