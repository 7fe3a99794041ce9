/*
 * Binds a selection handler to one card model and its index, so the pair can be fired later with
 * no arguments.
 */
package com.weldatra.advodroid.explore

import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel

private class ChannelSelectCallback(
    private val onSelect: (ExploreChannelCardModel, Int) -> Unit,
    private val model: ExploreChannelCardModel,
    private val index: Int
) {
    fun invokeCallback() {
        onSelect(model, index)
    }
}
