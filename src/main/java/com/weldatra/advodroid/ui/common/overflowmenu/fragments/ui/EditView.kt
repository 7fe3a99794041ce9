/*
 * Draws the Edit text link at the end of a full-width row and calls back once it is tapped.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.mediumPadding

/**
 * The sheet's "Edit" link at the top end, shown to those who may edit the post.
 */
@Composable
fun EditView(onEditClicked: () -> Unit) {
    // The full width lets TopEnd push the link to the end edge, which is the right edge in
    // left-to-right layouts.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
        // The padding comes before clickableSingle in the modifier chain, so it lies outside the
        // tappable area.
        Text(
            text = stringResource(id = R.string.edit),
            color = colorResource(id = R.color.link_color),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .padding(mediumPadding())
                .clickableSingle(onClick = { onEditClicked() })
        )
    }
}
