/*
 * Composable for the content of the share QR code button, placing a share icon and then padded
 * label text in the caller's row.
 */
package com.weldatra.advodroid.qrcode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.standardPadding

@Composable
fun RowScope.drawShareButtonContent() {
    // A null content description marks the icon as decorative, so accessibility services skip it
    // and read the label.
    Icon(
        painter = painterResource(R.drawable.ic_share),
        contentDescription = null
    )
    // Color.Unspecified lets the text fall back to the style's color or the surrounding content
    // color.
    Text(
        text = stringResource(id = R.string.share_qr_code),
        modifier = Modifier.padding(horizontal = standardPadding()),
        color = Color.Unspecified,
        style = MaterialTheme.typography.button
    )
}
