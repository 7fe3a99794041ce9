/*
 * Draws a toolbar button's label as white, centred, button-styled text, or nothing at all when no
 * string resource id was given.
 */
package com.weldatra.advodroid.util

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

class ToolbarButtonContent(
    private val labelRes: Int?,
) {

    @Composable
    fun ButtonContent(scope: RowScope) {
        if (labelRes != null) {
            Text(
                text = stringResource(id = labelRes),
                modifier = scope.run {
                    Modifier
                        .align(Alignment.CenterVertically)
                },
                style = MaterialTheme.typography.button,
                textAlign = TextAlign.Center,
                color = Color.White
            )
        }
    }
}
