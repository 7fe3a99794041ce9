/*
 * A placement block that forwards its scope, the children, and the map kept from measuring to
 * measurer.q, so placement uses the placeables from that measure pass.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ShortcutDetailHeaderPreviewPlaceChildren(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placement: Placeable.PlacementScope) {
        measurer.q(
            placement,
            measurables,
            placeableMap
        )
    }
}
