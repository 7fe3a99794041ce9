/*
 * Renders a bold, blue, caption-styled text link that switches its label between offering the
 * translation and offering the original, and passes taps to the caller's onClick.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.weldatra.advodroid.R

@Composable
fun TranslateTextLink(translated: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // When translated is true the label is see_original, otherwise see_translation; the caller
    // owns the flag and must flip it for the label to change.
    val text = stringResource(if (translated) R.string.see_original else R.string.see_translation)

    Text(
        modifier = modifier
            .clickable(
                onClick = { onClick() }
            ),
        text = text,
        color = colorResource(id = R.color.blue_full_value),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.caption
    )
}
