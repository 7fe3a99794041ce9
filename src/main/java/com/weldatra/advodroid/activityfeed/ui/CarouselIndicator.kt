package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * The colours of a carousel's page dots: the dot of the page shown, the other dots, and all dots
 * of a carousel that cannot be scrolled.
 */
interface CarouselColors {
    fun dotColor(selected: Boolean, enabled: Boolean): Brush
}

@Immutable
class DefaultCarousalColors(
    val containerColor: Brush,
    val contentColor: Brush,
    val disabledColor: Brush,
    val selectedColor: Brush
) : CarouselColors {
    override fun dotColor(selected: Boolean, enabled: Boolean): Brush = when {
        !enabled -> disabledColor
        selected -> selectedColor
        else -> contentColor
    }
}

/**
 * One dot per item of the list under it, the first visible item's dot in the selected colour; a
 * list of one item or less shows no dots.
 */
@Composable
fun CarouselIndicator(
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
    colors: CarouselColors = CarouselDefaults.colors()
) {
    val count = lazyListState.layoutInfo.totalItemsCount
    if (count <= 1) return
    val selectedIndex = lazyListState.firstVisibleItemIndex
    val size = 6.dp
    val spacing = 6.dp
    @Suppress("UNCHECKED_CAST")
    Canvas(
        modifier = modifier.height(size * 3),
        onDraw = CarouselIndicatorDrawLambda(0, count, size.value, spacing.value, selectedIndex, lazyListState.canScrollForward || lazyListState.canScrollBackward, colors) as DrawScope.() -> Unit
    )
}

/** Draws the dots centred in the scope, from startIndex, each size wide with spacing between. */
fun drawCarouselIndicator(
    startIndex: Int,
    count: Int,
    size: Float,
    spacing: Float,
    selectedIndex: Int,
    isEnabled: Boolean,
    colors: CarouselColors,
    scope: DrawScope
) {
    with(scope) {
        val dot = size.dp.toPx()
        val gap = spacing.dp.toPx()
        val width = count * dot + (count - 1) * gap
        var x = (this.size.width - width) / 2 + dot / 2
        val y = this.size.height / 2
        for (index in startIndex until startIndex + count) {
            drawCircle(colors.dotColor(index == selectedIndex, isEnabled), radius = dot / 2, center = Offset(x, y))
            x += dot + gap
        }
    }
}
