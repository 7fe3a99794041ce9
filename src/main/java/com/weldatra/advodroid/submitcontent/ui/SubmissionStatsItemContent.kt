/*
 * Renders one submission-stats entry of a lazy list as a horizontal row: the item's count in a
 * large condensed font, then its description. The class keeps the list, and renderItem, called
 * from a LazyItemScope with an index into that list, reads one entry per call.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.SubmissionStatsResponse
import com.weldatra.advodroid.submitcontent.cards.SubmissionStatsCardDataModel
import com.weldatra.advodroid.util.fontDimensionResource

internal class SubmissionStatsItemContent(
    private val items: List<SubmissionStatsCardDataModel>
) {

    @Composable
    fun LazyItemScope.renderItem(
        index: Int
    ) {
        // The entry at index must be a SubmissionStatsResponse.User; any other
        // SubmissionStatsCardDataModel makes this cast throw ClassCastException, and an index
        // outside the list throws IndexOutOfBoundsException.
        val model: SubmissionStatsResponse.User = items[index] as SubmissionStatsResponse.User
        // Top padding spaces each row from the one above it.
        val modifier: Modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.activity_horizontal_margin)
            )

        val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
        val horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
        Row(
            modifier = modifier,
            verticalAlignment = verticalAlignment,
            horizontalArrangement = horizontalArrangement
        ) {
            // The trailing space keeps the count apart from the description, so a count of 12
            // shows as "12 " before the text.
            Text(
                text = "${model.count} ",
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.activity_horizontal_margin)
                ),
                color = colorResource(R.color.black_85_fade),
                fontSize = 24.sp,
                fontFamily = FontFamily(
                    Font(DeviceFontFamilyName("sans-serif-condensed"), FontWeight.Normal)
                )
            )
            val description: String = model.description
            // Only this Text gets end padding and only the count gets start padding, so the row is
            // inset by the horizontal margin on both sides; its size comes from a dimension
            // resource rather than the fixed 24sp.
            Text(
                text = description,
                modifier = Modifier.padding(
                    end = dimensionResource(R.dimen.activity_horizontal_margin)
                ),
                color = colorResource(R.color.black_85_fade),
                fontSize = fontDimensionResource(R.dimen.submission_stats_info_text_posts_count_additional_size),
                fontFamily = FontFamily(
                    Font(DeviceFontFamilyName("sans-serif-condensed"), FontWeight.Normal)
                )
            )
        }
    }
}
