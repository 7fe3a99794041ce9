/*
 * Draws the uppercase "join now" label used in a row of filtered feeds. The label is white text,
 * padded, and sized to the theme's button typography.
 */
package com.weldatra.advodroid.activityfeed.filters

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.weldatra.advodroid.R

class FilteredFeedsJoinNowLabel {

    companion object {
        /**
         * A single shared instance is kept here because renderJoinNowLabel is a member extension.
         * A caller has to bring an instance into scope to call it.
         */
        val instance = FilteredFeedsJoinNowLabel()
    }

    /**
     * The RowScope receiver means this can only be called from inside a Row's content.
     */
    @Composable
    fun RowScope.renderJoinNowLabel() {
        Text(
            stringResource(R.string.join_now).uppercase(),
            modifier = Modifier.padding(dimensionResource(id = R.dimen.medium_padding)),
            color = Color.White,
            fontSize = MaterialTheme.typography.button.fontSize,
        )
    }
}
