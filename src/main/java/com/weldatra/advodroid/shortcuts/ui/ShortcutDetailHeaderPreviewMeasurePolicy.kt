/*
 * Measures a constraint layout. measurer.r receives the incoming constraints, the layout
 * direction, the constraint set, the children, an empty map and the revision, and returns a packed
 * size that becomes the layout's width and height. Placement is deferred to
 * ShortcutDetailHeaderPreviewPlaceChildren, which receives that same map object.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class ShortcutDetailHeaderPreviewMeasurePolicy(
    private val measureTrigger: MutableState<Unit?>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val revision: Int,
    private val resultState: MutableState<MeasureResult?>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        // Reading measureTrigger.value inside measure makes this pass depend on that state, so a
        // later write to it schedules a new measure.
        measureTrigger.value
        val layoutSize = measurer.r(
            constraints.value,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            revision
        )
        // resultState is read the same way and its value is discarded; only the read matters.
        resultState.value
        val measureLatest = layoutSize
        // The width comes from IntSize.g and the height from IntSize.f, both applied to the size
        // returned by measurer.r.
        val instance = layout(
            width = IntSize.g(measureLatest),
            height = IntSize.f(measureLatest),
            placementBlock = ShortcutDetailHeaderPreviewPlaceChildren(measurer, measurables, placeableMap)
        )
        return instance
    }
}
