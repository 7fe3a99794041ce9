/*
 * Measures the layout by handing the children, the incoming constraints, the layout direction, the
 * inline constraint set and the revision to Measurer2. performMeasure fills a placeable map and
 * returns the container size, which becomes the layout size. Placement is then left to
 * SubmissionLoadingPlacementLambda, which reads the same map. Both states are read around the
 * measure call so that changes to them cause a new measure pass.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

import java.util.LinkedHashMap

class SubmissionLoadingMeasurePolicy(
    var stateBefore: MutableState<Any>,
    var measurer: Measurer2,
    var constraintSet: ConstraintSetForInlineDsl,
    var revision: Int,
    var stateAfter: MutableState<Any>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // A fresh map for each measure pass. performMeasure fills it and the placement block below
        // reads it, so measure and placement share it only within this pass.
        val infoMap = LinkedHashMap<Measurable, Placeable>()
        // Reads register state observation so changes trigger a remeasure
        stateBefore.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            infoMap,
            revision,
        )
        // The value is discarded; the read happens only so that this state is observed too, after
        // measuring.
        stateAfter.value
        return layout(
            size.width,
            size.height,
            placementBlock = SubmissionLoadingPlacementLambda(
                measurer = measurer,
                measurables = measurables,
                infoMap = infoMap,
            ),
        )
    }
}
