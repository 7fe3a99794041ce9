/*
 * Composable for the content of a close button, drawn inside the caller's row scope as padded,
 * uppercase text.
 */
package com.weldatra.advodroid.qrcode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.standardPadding

@Composable
fun RowScope.drawCloseButtonContent() {
    // The close string is uppercased when displayed and drawn in fixed black with the theme's
    // button typography.
    Text(
        text = stringResource(id = R.string.close).uppercase(),
        modifier = Modifier.padding(horizontal = standardPadding()),
        color = Color.Black,
        style = MaterialTheme.typography.button
    )
}
