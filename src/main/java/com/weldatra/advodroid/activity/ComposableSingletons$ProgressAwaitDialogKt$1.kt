/*
 * Renders the body of a waiting dialog: a full-width white card with rounded corners, inset from
 * the screen edges, holding a spinner next to a short message. Padding, corner radius and gap all
 * come from two dimension resources read through getDimen. The spinner and the text share one grey
 * color resource, so they always match.
 */
package com.weldatra.advodroid.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

internal object `ComposableSingletons$ProgressAwaitDialogKt$1` {

    @Composable
    fun content() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = getDimen(R.dimen.standard_padding))
                .background(Color.White, RoundedCornerShape(getDimen(R.dimen.half_padding))),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.padding(getDimen(R.dimen.standard_padding)),
                horizontalArrangement = Arrangement.spacedBy(getDimen(R.dimen.standard_padding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(color = colorResource(R.color.grey_30))
                Text(
                    text = stringResource(R.string.awaiting_awesomeness),
                    color = colorResource(R.color.grey_30),
                    fontSize = 14.sp
                )
            }
        }
    }
}
