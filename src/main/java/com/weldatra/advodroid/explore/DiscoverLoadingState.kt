/*
 * Draws the discover screen's loading placeholder. DiscoverLoadingState lays out a fixed
 * two-column grid of PLACEHOLDER_COUNT items, and ShimmerItem paints one card-sized rounded box
 * with whatever brush it is given.
 */
package com.weldatra.advodroid.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

/**
 * The discover screen while its channels load: a grid of shimmering placeholders shaped like the
 * channel cards.
 */
@Composable
fun DiscoverLoadingState() {
    // One dimension serves as the outer padding and as the gap in both directions, so the cards
    // sit on an even grid.
    val padding = getDimen(R.dimen.standard_padding)
    // Scrolling is off because the grid shows a fixed set of placeholders with nothing more to
    // reach.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize()
            .testTag("loading_view"),
        contentPadding = PaddingValues(padding),
        verticalArrangement = Arrangement.spacedBy(padding),
        horizontalArrangement = Arrangement.spacedBy(padding),
        userScrollEnabled = false
    ) {
        // Six items in two columns make three rows; shimmeringItems supplies the content for each
        // index.
        items(PLACEHOLDER_COUNT, itemContent = shimmeringItems)
    }
}

/** One placeholder channel card, painted with the shimmer brush. */
@Composable
fun ShimmerItem(brush: Brush) {
    // Width fills the grid cell, height reuses the explore card size, and the corner radius is
    // half_padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(getDimen(R.dimen.explore_card_size))
            .background(brush, RoundedCornerShape(getDimen(R.dimen.half_padding)))
    )
}

/**
 * The row count follows from this value: the count divided by two, rounded up.
 */
private const val PLACEHOLDER_COUNT = 6
