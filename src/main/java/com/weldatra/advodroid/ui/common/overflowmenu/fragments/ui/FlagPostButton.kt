/*
 * Draws the flag-post action used in the bottom sheet. While isLoading is true it shows only a
 * loading indicator; otherwise it shows a clickable row with a flag icon and a label, and a tap
 * calls onFlagPostClicked. The caller passes the post's flagged state as isLoading.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.mediumPadding
import com.weldatra.advodroid.util.miniHalfPadding
import com.weldatra.advodroid.util.standardPadding

@Composable
fun FlagPostButton(
    isLoading: Boolean,
    modifier: Modifier,
    onFlagPostClicked: () -> Unit
) {
    // The loading branch gets no click modifier, so taps do nothing until loading ends. Both
    // branches build on the caller's modifier, so the weight set in the parent row applies in
    // either state.
    if (isLoading) {
        // Show loading screen and disable all click listener
        ContentLoadingIndicator(
            modifier = modifier.wrapContentWidth(Alignment.CenterHorizontally)
        )
    } else {
        Row(
            modifier = modifier
                .clickableSingle(onClick = { onFlagPostClicked() }),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // contentDescription is null because the text label next to the icon already names the
            // action.
            Icon(
                painter = painterResource(id = R.drawable.baseline_outlined_flag_24),
                contentDescription = null,
                modifier = Modifier
                    .padding(miniHalfPadding())
                    .size(standardPadding()),
                tint = Color.Black
            )
            Text(
                text = stringResource(id = R.string.feed_card_drawer_post_title),
                modifier = Modifier.padding(start = mediumPadding()),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
