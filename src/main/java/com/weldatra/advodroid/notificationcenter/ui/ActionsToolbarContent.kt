/*
 * Draws a row of two icons that share one onClick callback, and each icon's flag decides both its
 * tint and whether it gets a click modifier. The first icon is wired through BorderlessClickable,
 * which calls onClick(true). The second is wired through BorderlessClickableWithFalse, which calls
 * onClick(false). That lets a single callback tell which icon was tapped. renderActions must be
 * called from a composable context.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R

class ActionsToolbarContent(
    private val showRead: Boolean,
    private val showMust: Boolean,
    private val onClick: (Boolean) -> Unit
) {
    @Composable
    fun renderActions() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(21.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One size value for both icons keeps them the same size, so the 21.dp spacing between
            // them looks even.
            val iconSize = 24.dp
            // Icons are only clickable while their action is available
            Icon(
                painter = painterResource(id = R.drawable.ic_message_read),
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
                    .then(
                        if (showRead) {
                            // Dp.Unspecified lets the ripple size itself from the icon. Enabled is
                            // passed as true because the showRead branch has already decided
                            // whether a click applies. A tap here calls onClick(true).
                            BorderlessClickable(Dp.Unspecified, true, onClick).applyBorderlessClickable(Modifier)
                        } else {
                            // A bare Modifier adds nothing through then, so a disabled icon has no
                            // click handler and no ripple. It keeps only its size and the lighter
                            // tint.
                            Modifier
                        }
                    ),
                tint = colorResource(id = if (showRead) R.color.grey_60 else R.color.grey_30)
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_action_must),
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
                    .then(
                        if (showMust) {
                            // This wrapper takes the same arguments as the first icon's, but a tap
                            // calls onClick(false).
                            BorderlessClickableWithFalse(Dp.Unspecified, true, onClick).applyBorderlessClickable(Modifier)
                        } else {
                            Modifier
                        }
                    ),
                tint = colorResource(id = if (showMust) R.color.grey_60 else R.color.grey_30)
            )
        }
    }
}
