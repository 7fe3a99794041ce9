package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.borderlessClickable

/**
 * Toolbar with an always-shown filter icon and Done label, plus archive and mark-as-read items
 * that appear only while visible is true. Every flag defaults to false, so by default only filter
 * and Done show.
 */
@Composable
internal fun ActionsToolbar(
    onDoneClicked: () -> Unit,
    onArchivedClicked: (ActionLabel) -> Unit,
    onMarkAsReadClicked: (ActionLabel) -> Unit,
    onFilterClicked: () -> Unit,
    visible: Boolean = false,
    archiveEnabled: Boolean = false,
    doneEnabled: Boolean = false,
    selectionEnabled: Boolean = false,
    markAsReadVisible: Boolean = false,
    markAsReadEnabled: Boolean = false,
    uiState: UiStates
) {
    // Horizontal scrolling lets the row extend past the screen width instead of squeezing its
    // items.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .background(Color.White)
            .padding(top = 21.dp, bottom = 8.dp)
            .padding(horizontal = 21.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ActionsToolbarItem {
            Icon(
                painter = painterResource(id = R.drawable.ic_filter_list),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .borderlessClickable(onClick = onFilterClicked),
                tint = colorResource(id = R.color.grey_60)
            )
        }
        // Archive and mark-as-read use the same visible flag, so they animate in and out together.
        AnimatedVisibility(visible) {
            ActionsToolbarItem {
                ToolbarArchiveContent(
                    uiState = uiState,
                    selectionEnabled = selectionEnabled,
                    archiveEnabled = archiveEnabled,
                    doneEnabled = doneEnabled,
                    onArchivedClicked = onArchivedClicked
                )
            }
        }

        AnimatedVisibility(visible) {
            ActionsToolbarItem {
                // markAsReadVisible is passed on as well, so this item can hide its content even
                // while the toolbar actions are visible.
                ToolbarMarkAsReadContent(
                    markAsReadVisible = markAsReadVisible,
                    markAsReadEnabled = markAsReadEnabled,
                    onMarkAsReadClicked = onMarkAsReadClicked
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Done is not wrapped in ActionsToolbarItem, so this spacer supplies the 21dp gap
            // after the last divider.
            Spacer(modifier = Modifier.width(21.dp))
            Text(
                text = stringResource(id = R.string.done),
                modifier = Modifier.borderlessClickable(onClick = onDoneClicked),
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Wraps one toolbar control between a leading gap and a trailing divider.
 */
@Composable
internal fun ActionsToolbarItem(icon: @Composable () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(21.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This 1dp spacer gives spacedBy something to separate from the icon, so a 21dp gap also
        // appears before the icon.
        Spacer(modifier = Modifier.width(1.dp))
        icon()
        Divider(
            modifier = Modifier.height(24.dp),
            color = colorResource(id = R.color.grey_10)
        )
    }
}
