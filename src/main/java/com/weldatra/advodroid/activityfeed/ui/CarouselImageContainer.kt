/*
 * Shows a swipeable row of images with two overlays: a dot indicator at the bottom center and an
 * "n/total" counter at the bottom end. HorizontalCarouselImageContainer holds the pager state. It
 * passes the current page to both overlays, so they change as the user swipes. ImageContainer
 * draws each page and gets the click callback. The current page index is also sent to the caller
 * through onImageChanged.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

/**
 * Draws one dot for each of count items. The dot at selectedIndex is white and the rest are gray.
 * If selectedIndex is outside 0 until count, every dot is gray. A count of zero leaves an empty
 * black card.
 */
@Composable
fun DotsIndicator(count: Int, selectedIndex: Int, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.padding(bottom = getDimen(R.dimen.half_padding)),
        shape = RoundedCornerShape(getDimen(R.dimen.x2_5_padding)),
        backgroundColor = colorResource(R.color.black),
    ) {
        LazyRow(
            modifier = Modifier
                .padding(
                    horizontal = getDimen(
                        R.dimen.half_padding
                    ),
                    vertical = getDimen(
                        R.dimen.mini_padding
                    )
                )
                .wrapContentSize(),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Each index emits a dot and then, except for the last one, a spacer. For count 3 the
            // order is dot, spacer, dot, spacer, dot.
            items(count) { index ->
                if (index == selectedIndex) {
                    Box(
                        Modifier
                            .size(getDimen(R.dimen.half_padding))
                            .clip(CircleShape)
                            .background(Color.White)
                    )
                } else {
                    Box(
                        Modifier
                            .size(getDimen(R.dimen.half_padding))
                            .clip(
                                CircleShape
                            )
                            .background(Color.Gray)
                    )
                }
                // Leaving out the spacer after the last dot keeps the row's edges even.
                if (index != count - 1) {
                    // The spacer has no size of its own. Its only width is micro_padding on each
                    // side, so each gap between dots is twice micro_padding.
                    Spacer(
                        Modifier.padding(
                            horizontal = getDimen(
                                R.dimen.micro_padding
                            ), vertical = 0.dp
                        )
                    )
                }
            }
        }

    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalCarouselImageContainer(
    imageUrls: List<String?>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    onImageChanged: (Int) -> Unit,
    onCardClicked: () -> Unit
) {
    // pageCount is a lambda, so the pager reads imageUrls.size again when it needs the count. The
    // carousel always opens on the first page with no offset.
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = { imageUrls.size }
    )
    Box(contentAlignment = Alignment.TopStart) {
        // The caller's modifier applies only to the pager, so the overlays align within the Box
        // that wraps it. Each composed page calls onImageChanged with pagerState.currentPage, not
        // with its own page. The callback can therefore run several times with the same value, for
        // example while a neighbouring page is being composed during a swipe.
        HorizontalPager(
            state = pagerState,
            modifier = modifier
        ) { page ->
            onImageChanged(pagerState.currentPage)
            // The element may be null. It is passed unchanged to ImageContainer.
            val imageUrl = imageUrls[page]
            // Only the first page gets contentDescription; every other page gets null.
            val contentDesc = if (page == 0) contentDescription else null
            ImageContainer(imageUrl, contentDesc, { onCardClicked() })
        }
        DotsIndicator(
            count = imageUrls.size,
            selectedIndex = pagerState.currentPage,
            modifier = Modifier.align(alignment = Alignment.BottomCenter)
        )
        // The counter is 1-based: page 0 of a 5-image list shows "1/5".
        ImageCounter(
            current = pagerState.currentPage + 1,
            total = imageUrls.size,
            modifier = Modifier
                .align(
                    Alignment.BottomEnd
                )
        )
    }
}

/**
 * Shows a gallery icon and the text "current/total" on a half-transparent black card with no
 * elevation. It does not check that current lies within 1..total.
 */
@Composable
fun ImageCounter(
    current: Int,
    total: Int,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
            .padding(
                end = getDimen(R.dimen.half_padding),
                bottom = getDimen(
                    R.dimen.half_padding
                )
            ),
        backgroundColor = Color.Black.copy(alpha = 0.5f),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = getDimen(R.dimen.half_padding),
                vertical = getDimen(R.dimen.mini_padding)
            ),
            horizontalArrangement = Arrangement.spacedBy(getDimen(R.dimen.mini_padding)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_gallery_image),
                contentDescription = null,
                modifier = Modifier.size(getDimen(R.dimen.small_icon_20)),
                tint = Color.White
            )
            Text(
                text = "$current/$total",
                color = Color.White,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
