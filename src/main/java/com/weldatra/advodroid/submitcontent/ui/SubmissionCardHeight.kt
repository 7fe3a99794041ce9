/*
 * Sets a card's height from whether the stats map has entries. An empty map gives the caller's
 * default in dp; any entry gives a fixed 160dp.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal suspend fun updateCardHeight(
    stats: State<Map<*, *>>,
    cardHeight: MutableState<Dp>,
    defaultHeight: Float
) {
    if (stats.value.isEmpty()) {
        cardHeight.value = defaultHeight.dp
    } else {
        cardHeight.value = 160.dp
    }
}
