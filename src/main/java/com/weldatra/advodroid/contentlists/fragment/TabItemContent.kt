/*
 * Renders a tab heading as a text label followed by a live count, laid out side by side in one
 * vertically centred row.
 */
package com.weldatra.advodroid.contentlists.fragment

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

/**
 * Because countState is read during composition, assigning it a new value recomposes renderContent
 * and refreshes the shown number.
 */
class TabItemContent(val label: String, val countState: MutableState<Int>) {
    @Composable
    fun renderContent() {
        Row (
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement
                .spacedBy(getDimen(R.dimen.half_padding))
        ) {
            Text(
                fontSize = 20.sp,
                text = label
            )
            // The count uses the theme's body1 style, while the label uses a fixed 20sp size.
            Text(countState.value.toString(), style = MaterialTheme.typography.body1)
        }
    }
}
