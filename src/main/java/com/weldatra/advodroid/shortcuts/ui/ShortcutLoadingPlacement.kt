/*
 * A placement step: when run with a PlacementScope, it hands that scope, the placeables list and
 * the map to measurer.q.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ShortcutLoadingPlacement(
    private val measurer: Measurer2,
    private val placeables: List<Placeable?>,
    private val map: Map<*, *>
) : Function1<Placeable.PlacementScope, Unit> {
    public override fun invoke(p0: Placeable.PlacementScope) {
        measurer.q(p0, placeables, map)
    }
}
