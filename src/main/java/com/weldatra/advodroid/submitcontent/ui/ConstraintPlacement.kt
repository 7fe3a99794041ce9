/*
 * Wraps a measurer, a list of nullable placeables and an int-keyed map of measurables as a
 * placement lambda that passes the scope, list and map to measurer.q when invoked.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class ConstraintPlacement(
  private val measurer: Measurer2,
  private val list: List<Placeable?>,
  private val map: Map<Int, Measurable?>
) : (Placeable.PlacementScope) -> Unit {
  override fun invoke(scope: Placeable.PlacementScope) {
    measurer.q(scope, list, map)
  }
}
