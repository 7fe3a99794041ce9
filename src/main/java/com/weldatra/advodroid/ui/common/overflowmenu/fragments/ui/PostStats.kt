/*
 * Renders a post's statistics block in Compose: a loading indicator or an uppercase header,
 * followed by one row per Stats entry with an icon, label and value. The caller supplies both the
 * loading flag and the list, and nothing is held as state here, so the block recomposes whenever
 * either input changes.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.stats.model.Stats
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator
import com.weldatra.advodroid.util.halfPadding
import com.weldatra.advodroid.util.miniHalfPadding

@Composable
fun PostStats(
    isLoading: Boolean,
    stats: List<Stats>
) {
    // The 120dp minimum height keeps the block from shrinking when the list is empty or the
    // indicator is short.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 120.dp)
            .padding(top = halfPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the top element depends on isLoading; the rows below are drawn from stats in both
        // cases.
        if (isLoading) {
            ContentLoadingIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(align = Alignment.CenterVertically)
            )
        } else {
            Text(
                text = stringResource(R.string.overflow_menu_stats).uppercase(),
                modifier = Modifier
                    .padding(bottom = halfPadding()),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.caption
            )
        }
        // One row per entry, in list order; an empty list leaves just the indicator or the header.
        stats.forEach { stat ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon and label are grouped on the left, so the outer SpaceBetween pushes the
                // value to the right edge.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(miniHalfPadding()),
                    verticalAlignment = Alignment.Top
                ) {
                    // Coil loads imageUrl into a 14dp icon; with a null content description,
                    // accessibility services skip it.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(stat.imageUrl)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(14.dp)
                    )
                    Text(text = stat.label, fontSize = 14.sp)
                }
                Text(text = stat.value.toString(), fontSize = 14.sp)
            }
        }
    }
}
