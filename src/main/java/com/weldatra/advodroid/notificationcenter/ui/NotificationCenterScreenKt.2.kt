package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.models.ActionLabel
import com.weldatra.advodroid.notificationcenter.models.formatCount

/**
 * Rounded pill for an action label with an optional icon, text, count and close icon.
 * The pill is clickable only when [onClick] is given.
 */
@Composable
fun ActionView(
    label: ActionLabel,
    showIcon: Boolean = false,
    showClose: Boolean = false,
    showText: Boolean = false,
    showCount: Boolean = false,
    onClick: ((ActionLabel) -> Unit)? = null,
) {
    // An Int here is a percentage, so 50 rounds each end into a full semicircle at any height.
    val shape = RoundedCornerShape(50)
    val base = Modifier
        .background(colorResource(id = label.actionColor), shape)
        .clip(shape)
    // The clickable is added after clip, so the ripple stays inside the pill. Without onClick no
    // click handling or ripple is attached at all.
    val clickable = if (onClick != null) base.clickable { onClick(label) } else base

    Row(
        modifier = clickable.padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // showIcon draws nothing when the label has no icon.
        if (showIcon) label.actionIcon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = colorResource(id = R.color.grey_90)
            )
        }
        // A blank label is skipped, so no empty Text takes up spacing.
        if (showText && label.actionText.isNotBlank()) {
            Text(
                label.actionText,
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.labelSmall
            )
        }
        // A zero or negative count is hidden even when showCount is true.
        if (showCount && label.actionsCount > 0) {
            Text(
                formatCount(label.actionsCount, 9),
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.labelSmall
            )
        }
        // The close icon has no handler of its own; tapping it triggers the pill's onClick, if
        // any.
        if (showClose) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = colorResource(id = R.color.grey_90)
            )
        }
    }
}
