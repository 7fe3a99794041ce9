/*
 * Draws a full-width row with rounded corners, showing a caller-supplied icon on the left and one
 * or two single-line texts stacked to its right. The row only reacts to taps when a click handler
 * is passed. The title is always shown, and the subtitle only when it has visible characters.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow

import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

@Composable
fun ListItem(
    icon: @Composable () -> Unit,
    title: String,
    subtitle: String?,
    onClick: (() -> Unit)? = null
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(getDimen(R.dimen.half_padding)))
            .then(
                onClick?.let {
                    Modifier.clickable { it() }
                } ?: Modifier
            )
            .padding(getDimen(R.dimen.standard_padding))
    ) {
        icon()
        Column(modifier = Modifier.padding(start = getDimen(R.dimen.medium_upper_over_padding))) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge.copy(color = colorResource(id = R.color.grey_90)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(bottom = getDimen(R.dimen.mini_padding))
            )
            // A null, empty or whitespace-only subtitle, such as "  ", is skipped entirely,
            // leaving the title alone with its bottom padding.
            subtitle?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium.copy(color = colorResource(id = R.color.grey_60)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
