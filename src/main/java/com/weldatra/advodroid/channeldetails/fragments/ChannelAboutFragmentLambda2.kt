/*
 * Supplies a centred, bold sans-serif label whose text comes from the view_more string resource,
 * coloured grey_90.
 */
package com.weldatra.advodroid.channeldetails.fragments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.weldatra.advodroid.R

internal object ChannelAboutFragmentLambda2 {

    // Content of the "view more" outlined button
    @Composable
    public fun RowScope.render() {
        // As a RowScope extension this can only be called inside a Row, which is what makes
        // Modifier.align available. The button typography is copied so that only weight and family
        // change, and its other text settings are kept.
        Text(
            text = stringResource(R.string.view_more),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = colorResource(R.color.grey_90),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button.copy(
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif
            )
        )
    }
}
