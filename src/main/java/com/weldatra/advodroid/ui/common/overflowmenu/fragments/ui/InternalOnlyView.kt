/*
 * Draws a full-width grey banner with a lock icon and the cannot-share title in capitals. The
 * caller's modifier comes before the width and background, so any padding the caller adds sits
 * outside the grey fill.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.miniHalfPadding
import com.weldatra.advodroid.util.miniPadding
import com.weldatra.advodroid.util.standardPadding
import java.util.Locale

@Composable
fun InternalOnlyView(
    modifier: Modifier = Modifier
) {
    // miniPadding doubles as the corner radius of the rounded grey background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                colorResource(id = R.color.grey_5),
                RoundedCornerShape(miniPadding())
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon gets miniHalfPadding on every side and is sized to standardPadding, and the row
        // centres it vertically against the text.
        Icon(
            painter = painterResource(id = R.drawable.ic_big_lock),
            contentDescription = null,
            modifier = Modifier.padding(miniHalfPadding()).size(standardPadding())
        )

        // Locale.ROOT keeps capitalisation free of device-locale rules such as the Turkish dotless
        // i. Only top and bottom padding is set, so the text begins right after the icon's
        // padding.
        Text(
            stringResource(id = R.string.cannot_share_title).uppercase(Locale.ROOT),
            modifier = Modifier.padding(top = miniHalfPadding(), bottom = miniHalfPadding()),
            fontSize = 14.sp,
            style = MaterialTheme.typography.subtitle1
        )
    }
}
