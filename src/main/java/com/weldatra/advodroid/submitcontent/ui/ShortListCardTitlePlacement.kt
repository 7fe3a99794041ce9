/*
 * The placement step for the title layout, written as a function object. When run in a placement
 * scope, it delegates to the measurer's performLayout with the stored measurables and their
 * placeables.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ShortListCardTitlePlacement(
    private val measurer: Measurer2, 
    private val measurables: List<Measurable>, 
    private val constraints: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placeable: Placeable.PlacementScope) {
        measurer.performLayout(placeable, measurables, constraints)
    }
}
