/*
 * Placement step for ConstraintLayoutMeasurePolicy: it keeps the measurer, the child list and the
 * map from one measure pass, and when invoked hands the placement scope and both of those to
 * measurer.q.
 */
package com.weldatra.advodroid.explore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placementMap: Map<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        this.measurer.q(scope, this.measurables, this.placementMap)
    }
    
}
