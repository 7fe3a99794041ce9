/*
 * Copies a card model's count into Compose integer state, so composables that read that state
 * recompose with the new value.
 */
package com.weldatra.advodroid.explore

import androidx.compose.runtime.MutableIntState

import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel

/**
 * Effect to update the card count.
 */
internal class UpdateCountEffect(
    private val count: MutableIntState,
    private val model: ExploreChannelCardModel
) {
    fun update() {
        count.intValue = model.count
    }
}
