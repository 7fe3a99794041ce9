/*
 * Composable that draws the organization code title in bold.
 */
package com.weldatra.advodroid.qrcode

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.weldatra.advodroid.R

@Composable
fun drawTitleText() {
    // Only the font weight of the theme's h6 style is changed, and its other attributes are kept.
    Text(text = stringResource(id = R.string.organization_code), style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold))
}
