/*
 * Composable that draws the outlined back arrow icon with a localized content description.
 */
package com.weldatra.advodroid.qrcode

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldatra.advodroid.R

@Composable
fun drawBackIcon() {
    // The back string resource supplies the label that accessibility services read out.
    Icon(imageVector = Icons.Outlined.ArrowBack, contentDescription = stringResource(id = R.string.back))
}
