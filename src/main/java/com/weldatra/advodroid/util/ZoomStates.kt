package com.weldatra.advodroid.util

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Zoom scale and pan offset of a zoomable page (see PagerZoomHandler). */
internal fun readPagerZoomScale(zoomScale: MutableFloatState): Float = zoomScale.floatValue

internal fun setFloatState(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

internal fun readZoomOffsetState(zoomOffset: MutableState<Offset>): Offset = zoomOffset.value

internal fun writeZoomOffsetState(zoomOffset: MutableState<Offset>, value: Offset) {
    zoomOffset.value = value
}
