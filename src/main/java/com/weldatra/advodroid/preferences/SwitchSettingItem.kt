/*
 * Draws one settings row in Compose, with the title on the left and the switch at the right end.
 * The switch keeps no value of its own. The caller must store each value from onCheckedChange and
 * pass it back as checked, or the switch returns to its old position.
 */
package com.weldatra.advodroid.preferences

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

/**
 * A settings row with its title and an on/off switch; the switch reports each change and shows
 * [checked] as given.
 */
@Composable
fun switchSettingItem(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The vertical and horizontal padding come from two dimension resources, applied one after the
    // other.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = getDimen(R.dimen.medium_upper_over_padding))
            .padding(horizontal = getDimen(R.dimen.standard_padding)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Weight 1 gives the title all the width the switch doesn't use, so a long title wraps
        // instead of pushing the switch off the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
