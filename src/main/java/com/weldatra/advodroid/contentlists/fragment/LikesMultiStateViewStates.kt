/*
 * Draws the loading placeholder of the likes list. LikesListItemPlaceHolder lays out a fixed
 * number of rows in a list that doesn't scroll. ScreenShimmers paints one row's avatar circle and
 * two text bars with the brush it is given.
 */
package com.weldatra.advodroid.contentlists.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

/**
 * The likes list while it loads: shimmering rows shaped like the likes rows (avatar, name,
 * details), drawn by the shared singleton lambda.
 */
@Composable
fun LikesListItemPlaceHolder() {
    // Fills the space and ignores drags, so the placeholder can't be scrolled.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        userScrollEnabled = false
    ) {
        // Ten rows, each drawn by the same lambda, which gets the row index.
        items(PLACEHOLDER_ROWS, itemContent = ComposableSingletonsLikesMultiStateViewStatesKt.lambda1)
    }
}

/** One placeholder likes row painted with the shimmer brush. */
@Composable
fun ScreenShimmers(brush: Brush) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(getDimen(R.dimen.standard_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Round avatar, sized by the profile_width_like dimension.
        Spacer(
            modifier = Modifier
                .size(getDimen(R.dimen.profile_width_like))
                .background(brush, CircleShape)
        )
        Column(modifier = Modifier.padding(start = 16.dp)) {
            // Two bars of the same height, 60% and 40% of the column width and 8dp apart, stand
            // for the text lines.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .height(getDimen(R.dimen.standard_padding))
                    .background(brush)
            )
            Spacer(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(0.4f)
                    .height(getDimen(R.dimen.standard_padding))
                    .background(brush)
            )
        }
    }
}

/**
 * Rows below the visible area aren't composed, as the column is lazy.
 */
private const val PLACEHOLDER_ROWS = 10
