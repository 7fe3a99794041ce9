/*
 * Renders one lazy-grid cell by casting the item at index to ExploreChannelCardModel and passing
 * it, its index and both callbacks to DiscoverContentItem; a null or non-card item makes the cast
 * throw.
 */
package com.weldatra.advodroid.explore

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel

class DiscoverContentItemBody(
    private val items: List<Any?>,
    private val followClick: (ExploreChannelCardModel, Int) -> Unit,
    private val itemClick: (ExploreChannelCardModel, Int) -> Unit
) {
    @Composable
    fun itemContent(lazyGridItemScope: LazyGridItemScope, index: Int) {
        val item = items[index] as ExploreChannelCardModel
        DiscoverContentItem(index, item, followClick, itemClick)
    }
}
