/*
 * Draws a filter chip's label: the category's display text, followed by a pill-shaped count badge
 * when the count is positive. The row reports its layout through onGloballyPositioned, which
 * stores its pixel width and sets a remembered flag. When showBadge is true, that flag switches
 * later compositions to a shimmer placeholder of the same width and 12dp height instead of the
 * text. Both values are remembered per composition slot, so they start over when the chip leaves
 * composition.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.brushForShimmer
import com.weldatra.advodroid.search.models.SearchCategory

internal class FilterChipContent(
    private val showBadge: Boolean,
    private val category: SearchCategory
) {
    @Composable
    fun RowScope.renderFilterChip() {
        // Starts false and becomes true once the row has been laid out; together with showBadge it
        // picks which branch renders.
        val isCategorySelected = remember { mutableStateOf(false) }
        // Holds the row width in pixels from the last layout; it stays 0 until the first
        // positioning pass.
        val badgeWidth = remember { mutableIntStateOf(0) }

        // On the first composition the flag is false, so the text row always renders at least
        // once, and that render supplies the width used here.
        if (showBadge && isCategorySelected.isSelected()) {
            Box(contentAlignment = Alignment.Center) {
                // The placeholder is sized to the measured row, with the pixel width converted to
                // dp through the current density (240 px at density 2 becomes 120 dp);
                // RoundedCornerShape(50) turns it into a pill.
                Spacer(
                    modifier = Modifier
                        .height(badgeHeightPerLine.dp)
                        .width(with(LocalDensity.current) { badgeWidth.getBadgeWidth.toDp() })
                        .clip(RoundedCornerShape(50))
                        .background(brush = brushForShimmer())
                )
            }
        } else {
            // The positioning callback runs after each layout of this row. Its state writes
            // trigger the recomposition in which the shimmer branch can take over.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .onGloballyPositioned { coordinates ->
                        badgeWidth.onBadgePositioned(coordinates, isCategorySelected)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A null display name renders as an empty label.
                val titleText = category.display ?: ""
                Text(
                    text = titleText,
                    color = colorResource(R.color.grey_90),
                )

                // The count is converted with toInt(); zero or negative values produce no badge at
                // all.
                val count = category.count.value.toInt()
                if (count > 0) {
                    val badgeColor = colorResource(R.color.grey_5)
                    Spacer(Modifier.size(badgePaddingStart.dp))
                    Text(
                        text = "$count",
                        modifier = Modifier
                            .drawBehind { drawBadgeBackground(badgeColor) }
                            .padding(
                                horizontal = padding6Dp.dp,
                                vertical = paddingVertical1Dp.dp
                            ),
                        color = colorResource(R.color.grey_90),
                        style = MaterialTheme.typography.caption
                    )
                }
            }
        }
    }

    private fun MutableState<Boolean>.isSelected(): Boolean {
        return value
    }

    /**
     * A corner radius of half the height makes both ends fully round, so a 16 px tall badge gets
     * an 8 px radius. Because drawBehind comes before padding, the fill covers the padded area
     * around the digits.
     */
    private fun DrawScope.drawBadgeBackground(
        badgeColor: Color
    ) {
        drawRoundRect(
            color = badgeColor,
            cornerRadius = CornerRadius(
                size.height / 2f,
                size.height / 2f
            )
        )
    }

    private fun MutableState<Boolean>.setSelected(value: Boolean) {
        this.value = value
    }

    private val MutableIntState.getBadgeWidth: Int
        get() = intValue

    private fun MutableIntState.setBadgeWidth(width: Int) {
        intValue = width
    }

    /**
     * Writes the measured width before raising the flag, both as snapshot state, so the shimmer
     * branch sees the new width when the flag change recomposes it.
     */
    private fun MutableIntState.onBadgePositioned(
        coordinates: LayoutCoordinates,
        isCategorySelected: MutableState<Boolean>
    ) {
        setBadgeWidth(coordinates.size.width)
        isCategorySelected.setSelected(true)
    }

    /**
     * Sizes in dp units, converted with .dp where each one is used.
     */
    private companion object {
        const val paddingVertical1Dp = 1
        const val badgeHeightPerLine = 12
        const val padding6Dp = 6
        const val badgePaddingStart = 6
    }
}
