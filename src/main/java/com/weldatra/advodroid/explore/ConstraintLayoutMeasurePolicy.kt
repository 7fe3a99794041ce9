/*
 * Measures and places the card's children. The constraints, layout direction, inline constraint
 * set, children, a fresh map and measureId are all passed to measurer.r. The packed size it
 * returns gives the layout's width and height. The same map then goes to
 * ConstraintLayoutPlacement, so placing works from this pass's map.
 */
package com.weldatra.advodroid.explore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import java.util.LinkedHashMap

// Measure policy for the discover channel card layout — applies ConstraintSet measurement
class ConstraintLayoutMeasurePolicy(
    private val measureState: MutableState<Int>,
    private val measurer: Measurer2,
    private val dsl: ConstraintSetForInlineDsl,
    private val measureId: Int,
    private val layoutState: MutableState<Int>,
) : MeasurePolicy {
    override fun c(
        p1: MeasureScope,
        p2: List<Measurable>,
        p3: Long,
    ): MeasureResult {
        // A new map is made on every measure pass, so no map is carried over from an earlier pass.
        val tmp12_container = LinkedHashMap<Measurable, Placeable>()
        // Both states are read without using their values, and measurement observes state reads,
        // so writing either state leads to a new measure pass.
        this.measureState.value
        val size = this.measurer.r(p3, p1.layoutDirection, this.dsl, p2, tmp12_container, this.measureId)
        this.layoutState.value
        return MeasureScope.N0(
          p1,
          IntSize.g(size),
          IntSize.f(size),
          null,
          ConstraintLayoutPlacement(this.measurer,
          p2,
          tmp12_container),
          4,
          null)
    }
    
}
