/*
 * Draws a small dark tag: an optional 12 dp white icon and a white, medium-weight caption, set in
 * a row 4 dp apart on the grey_90 background.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R

/**
 * The label over a card's top end: "pinned" with its pin icon, or the text of the post's label
 * button with no icon.
 */
@Composable
fun FeedLabel(text: String, modifier: Modifier = Modifier, @DrawableRes icon: Int? = null) {
    // Only the start corners are rounded, which leaves the end edge square. The background is
    // applied before the padding, so the colour also covers the 8 by 4 dp padding.
    Row(
        modifier = modifier
            .background(colorResource(id = R.color.grey_90), RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With icon null no Icon is composed, so the text stands alone in the row and no spacing
        // is added.
        icon?.let {
            // The icon has no content description, so screen readers skip it and the caption
            // carries the label.
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(12.dp)
            )
        }
        Text(
            text = text,
            color = Color.White,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.caption
        )
    }
}
