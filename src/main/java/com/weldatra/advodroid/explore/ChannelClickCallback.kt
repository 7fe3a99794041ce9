package com.weldatra.advodroid.explore

import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel

/**
 * Invokes the given callback with the card model and its index.
 */
class ChannelClickCallback(
    private val onClick: (ExploreChannelCardModel, Int) -> Unit,
    private val model: ExploreChannelCardModel,
    private val index: Int
) {
    /**
     * Passes the model and index captured at construction, not any values current at click time.
     */
    fun invokeCallback() {
        onClick(model, index)
    }
}
