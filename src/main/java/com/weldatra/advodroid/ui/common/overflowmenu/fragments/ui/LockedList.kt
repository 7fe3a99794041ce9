/*
 * Shows a single row with a lock icon beside the caller-chosen string, spaced by halfPadding and
 * centred vertically.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.halfPadding

@Composable
fun LockedList(id: Int) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(halfPadding()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription leaves the icon out of accessibility announcements.
        Icon(painterResource(id = R.drawable.lock), contentDescription = null)
        Text(
            text = stringResource(id),
            color = Color.Unspecified,
            style = MaterialTheme.typography.body1
        )
    }
}
