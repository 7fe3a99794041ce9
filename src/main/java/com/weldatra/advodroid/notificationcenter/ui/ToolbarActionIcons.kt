/*
 * Lays out toolbar icons in a row spaced 21 dp apart. The row shows either an unarchive or an
 * archive icon, depending on the state, plus an optional second unarchive icon. Each icon reports
 * clicks through onChange, passing true for archive and false for unarchive. A disabled icon gets
 * no click modifier and is tinted grey_30 instead of grey_60.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.borderlessClickable

internal class ToolbarActionIcons(
    private val states: UiStates,
    private val enabled: Boolean,
    private val archiveEnabled: Boolean,
    private val showExtraAction: Boolean,
    private val onChange: (Boolean) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit = Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(21.dp),
    ) {
        // Only the ARCHIVED state shows the unarchive icon; every other state shows the archive
        // icon.
        if (states == UiStates.ARCHIVED) {
            Icon(
                painter = painterResource(R.drawable.ic_unarchive),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .then(
                        if (enabled) borderlessClickable(enabled) { onChange(false) } else Modifier,
                    ),
                tint = colorResource(if (enabled) R.color.grey_60 else R.color.grey_30),
            )
        } else {
            // Archive is gated by archiveEnabled rather than enabled. When archiveEnabled is
            // false, then(Modifier) leaves the chain unchanged, so the icon takes no clicks.
            Icon(
                painter = painterResource(id = R.drawable.ic_archive),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .then(
                        if (archiveEnabled) borderlessClickable(archiveEnabled) {
                            onChange(true)
                        } else Modifier,
                    ),
                tint = colorResource(
                    if (archiveEnabled) R.color.grey_60 else R.color.grey_30,
                ),
            )
        }
        // This icon is drawn in addition to the first one. With ARCHIVED and showExtraAction both
        // set, two unarchive icons appear, and both are gated by enabled.
        if (showExtraAction) {
            Icon(
                painter = painterResource(R.drawable.ic_unarchive),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .then(
                        if (enabled) borderlessClickable(enabled) { onChange(false) } else Modifier,
                    ),
                tint = colorResource(if (enabled) R.color.grey_60 else R.color.grey_30),
            )
        }
    }
}
