/*
 * Draws a full-width box with a top inset of submission_stats_header_size, filled with the
 * submission container color. CommonMultiStateErrorView is centered inside it.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.weldatra.advodroid.R
import com.weldatra.advodroid.explore.CommonMultiStateErrorView

internal object SubmissionStatsLambda2
{
    @Composable
    fun renderStatsHeader()
    {
        // Padding comes before background in the modifier chain, so the top inset stays outside
        // the colored area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.submission_stats_header_size))
                .background(colorResource(R.color.submission_container_backgound)),
            contentAlignment = Alignment.Center,
        ) { CommonMultiStateErrorView() }
    }
}
