/*
 * Runs placement by calling Measurer2's performLayout inside the given placement scope. It passes
 * the measurables and the placeable map that were filled during the measure pass that created it.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class SubmissionLoadingPlacementLambda(
    val measurer: Measurer2,
    val measurables: List<Measurable>,
    val infoMap: MutableMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // with(measurer) is needed because performLayout is called on a PlacementScope receiver
        // from inside Measurer2.
        with(measurer) {
            placementScope.performLayout(
                measurables,
                infoMap,
            )
        }
    }
}
