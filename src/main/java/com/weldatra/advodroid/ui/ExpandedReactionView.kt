/*
 * Shows reaction emojis in a row inside a popup and turns a horizontal drag position into the
 * index of the reaction under the finger. The row writes its measured width into popupWidth. That
 * width sizes the pill background behind the row and limits which drag positions count as a hit.
 * The chosen index drives spring animations that enlarge and lift the selected emoji and show its
 * title. Each change of that index, including -1 for no selection, is reported through
 * onReactionSelected.
 */
package com.weldatra.advodroid.ui

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.ExpandedReaction

@Composable
fun ReactionPopup(
    dragX: Float,
    onReactionSelected: (Int) -> Unit,
    anchorBounds: Offset,
    popupOffset: Int = 0,
    isVisible: Boolean,
    reactions: List<ExpandedReaction>,
    containerColor: Color = Color.Unspecified
) {
    // Returning early also drops the state remembered below, so the measured width starts from
    // zero each time the popup is shown again. No selection is reported while the popup is hidden.
    if (!isVisible) return

    val unSelectedSize = 37.dp
    val padding = 16.dp

    // (37 + 16 + 16) dp times 1.5 gives 103.5 dp for each item column.
    val popupHeight = (unSelectedSize + padding + padding) * 1.5f
    // Holds the LazyRow's measured width in pixels. It stays 0 until the first layout pass, so
    // until then no drag position selects anything.
    var popupWidth = remember { mutableIntStateOf(0) }

    val density = LocalDensity.current
    // Slot width that maps dragX to an index: 57 dp in pixels. At density 2 that is 114 px, so
    // dragX 250 gives 250 / 114 = 2.19, which is index 2, provided the row is at least 250 px
    // wide.
    val itemWidthPx = with(density) { (unSelectedSize + padding + 4.dp).toPx() }

    // Index of the reaction under the drag position, or -1 when the drag is outside the row
    val selectedIndex = if (dragX > 0 && dragX <= popupWidth.intValue) {
        (dragX / itemWidthPx).toInt().coerceIn(0, reactions.size - 1)
    } else {
        -1
    }
    // The popup sits at the anchor position moved up by popupOffset pixels, truncated to whole
    // pixels.
    val xExp = anchorBounds.x
    val yExp = anchorBounds.y - popupOffset

    Popup(offset = IntOffset(xExp.toInt(), yExp.toInt())) {
        Box(contentAlignment = Alignment.Center) {
            // Pill background centred behind the row. It is 55.5 dp high and 16 dp wider than the
            // row's last measured width, and it takes up a new width on the recomposition that
            // follows each measurement.
            Box(
                modifier = Modifier
                    .shadow(elevation = 2.dp, shape = RoundedCornerShape(50), clip = true)
                    .height(unSelectedSize * 1.5f)
                    .width(with(LocalDensity.current) { popupWidth.intValue.toDp() } + padding)
                    .background(containerColor, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
            )
            // Writing the width from onGloballyPositioned updates popupWidth after layout. That
            // recomposes this function with the new drag bounds and background width.
            LazyRow(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    popupWidth.intValue = coordinates.size.width
                },
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                // With key = null, items are keyed by position, so each item's animation state
                // belongs to its index rather than to its reaction.
                itemsIndexed(reactions, key = null) { index, reaction ->
                    val isSelected = index == selectedIndex

                    val scale by animateFloatAsState(
                        targetValue = if (isSelected) 1.5f else 1f,
                        animationSpec = spring(Spring.DampingRatioMediumBouncy, Spring.StiffnessLow),
                        label = "scaleAnim"
                    )

                    // The selected item rises by 55.5 dp, which is the unselected size times 1.5.
                    val yOffset by animateDpAsState(
                        targetValue = if (isSelected) -unSelectedSize * 1.5f else 0.dp,
                        animationSpec = spring(Spring.DampingRatioMediumBouncy, 170f),
                        label = "offsetAnim"
                    )

                    Column(
                        modifier = Modifier
                            .height(popupHeight)
                            .width(unSelectedSize + padding)
                            .graphicsLayer {
                                scaleX = scale
                                scaleY = scale
                                translationY = yOffset.toPx()
                            },
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {

                        // Only the selected item shows its title. The top arrangement places it
                        // above the emoji, and it is capped at the 53 dp column width and cut to
                        // one ellipsized line.
                        if (isSelected) {

                            Text(
                                text = reaction.title,
                                modifier = Modifier.widthIn(min = 0.dp, max = unSelectedSize + padding)
                                    .background(
                                        color = colorResource(id = R.color.grey_80),
                                        shape = RoundedCornerShape(2.dp)
                                    )
                                    .padding( horizontal = 2.dp, vertical = 2.dp),
                                color = Color.Unspecified,
                                fontSize = 7.sp,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }

                        // The emoji box is 37 dp square. EmojiSupportMatch.Default keeps the
                        // standard emoji compatibility processing for this text.
                        Text(
                            text = reaction.emoji,
                            modifier = Modifier
                                .size(unSelectedSize),
                            fontSize = 30.sp,
                            style =  TextStyle(
                                platformStyle = PlatformTextStyle(
                                    emojiSupportMatch = EmojiSupportMatch.Default
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    // Runs on first composition and again whenever selectedIndex changes. The caller receives -1
    // when the drag leaves the row, and moves that stay within one slot send nothing.
    LaunchedEffect(selectedIndex) {
        onReactionSelected( selectedIndex )
    }
}
