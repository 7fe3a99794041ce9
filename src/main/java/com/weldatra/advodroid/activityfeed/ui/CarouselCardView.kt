/*
 * Renders a feed card with a header and a horizontally scrolling row of channel or topic entries.
 * CarouselCardView reads the model's isTopics flag to choose the header strings, draws
 * CarouselCardHeader, and passes the model's item list to CarouselContent. CarouselContent lays
 * out one CarouselItem per entry in a LazyRow. Clicks go back through the optional
 * BaseArticleCardClickHandler: the view-all row calls showViewAllFeed, tapping an entry calls
 * openChannel, and the follow button is given a lambda that calls toggleFollow. Every handler call
 * uses a safe call, so a null handler still draws the card but its clicks do nothing.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.CarouselCardModel
import com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.addEmptyLines

/**
 * Draws the title on the left and an optional view-all row on the right, with SpaceBetween pushing
 * them apart. When viewAllText is null, the row is left out and onViewAllClick is never used. When
 * only onViewAllClick is null, the row still shows and ripples, but a click does nothing.
 */
@Composable
fun CarouselCardHeader(
    cardTitle: String,
    viewAllText: String?,
    onViewAllClick: (() -> Unit)?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = getDimen(R.dimen.standard_padding), vertical = getDimen(R.dimen.standard_padding)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Colours are read from resources through this context on each composition, so they follow
        // the current configuration.
        val context = LocalContext.current
        Text(
            text = cardTitle,
            color = Color(ContextCompat.getColor(context, R.color.grey_90)),
            fontSize = MaterialTheme.typography.h6.fontSize,
            fontWeight = FontWeight.Bold
        )

        // Only viewAllText decides whether the row appears. The callback being present or absent
        // has no effect on it.
        viewAllText?.let {
            // The outer Row measures the title first, so fillMaxWidth here takes only the width
            // the title leaves over.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clickableSingle(indication = ripple(bounded = true), onClick = { onViewAllClick?.invoke() })
                    .fillMaxWidth(1f)
                    .padding(start = getDimen(R.dimen.half_padding))
            ) {
                // With weight(1f), one line and ellipsis, a long label is cut short instead of
                // pushing the arrow icon out of the row.
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    color = Color(ContextCompat.getColor(context, R.color.grey_90)),
                    style = MaterialTheme.typography.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    textAlign = TextAlign.Start
                )
                // The icon is decorative, so it has no content description, and it uses the same
                // grey as the texts.
                Icon(painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    Modifier.size(getDimen(R.dimen.assistant_resource_icon_size_collapsed)),
                    tint = Color(ContextCompat.getColor(context, R.color.grey_90))
                )
            }
        }
    }
}

@Composable
fun CarouselCardView(
    cardDataModel: CarouselCardModel,
    handler: BaseArticleCardClickHandler?
) {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        // For example, a topics model gives the recommended_topics title with the all_topics link,
        // and any other model gives the channel strings.
        val title = if (cardDataModel.isTopics()) stringResource(R.string.recommended_topics) else stringResource(R.string.recommended_channels)
        val viewAll = if (cardDataModel.isTopics()) stringResource(R.string.all_topics) else stringResource(R.string.all_channels)
        // viewAll is never null here, so this header always shows the link. The lambda captures
        // the composition's context and forwards the model's carousel type and id.
        CarouselCardHeader(
            title,
            viewAll,
            onViewAllClick = {
                handler?.showViewAllFeed(context, cardDataModel.getCarouselType(), cardDataModel.getCarouselId())
            }
        )
        // If getItems returns null, nothing is drawn under the header.
        CarouselContent(
            cardDataModel.getItems(),
            cardDataModel.isTopics(),
            handler
        )
    }
}

@Composable
fun CarouselContent(
    items: List<CarouselPromotedChannelCard>?,
    isTopics: Boolean,
    handler: BaseArticleCardClickHandler?
) {
    val context = LocalContext.current
    // A null list produces no LazyRow at all.
    items?.let {
        LazyRow(
            state = rememberLazyListState(), modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(getDimen(R.dimen.medium_upper_over_padding))
        ) {
            // No key is given, so each entry is identified by its position. Remembered state
            // inside CarouselItem that is not keyed on the item stays with the position rather
            // than with the channel.
            itemsIndexed(it) { _, item ->
                CarouselItem(item, isTopics,
                    onClick = { handler?.openChannel(context, item) },
                    onFollowClick = { handler?.toggleFollow(item) })
            }
        }
    }
}

/**
 * Draws one card: a square image, a title of at most two lines, the follower count and a follow
 * button. The card is tappable, and the follow button has its own callback.
 */
@Composable
fun CarouselItem(
    item: CarouselPromotedChannelCard,
    isTopics: Boolean,
    onClick: (() -> Unit)?,
    onFollowClick: (() -> Unit)?
) {
    val context = LocalContext.current
    // The corner radius reuses the half_padding dimension.
    val shape = RoundedCornerShape(getDimen(R.dimen.half_padding))
    Card(
        modifier = Modifier.padding(horizontal = getDimen(R.dimen.mini_padding)),
        shape = shape,
        elevation = 0.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                // Click with an unbounded (borderless) ripple
                .composed {
                    clickable(
                        interactionSource = remember {
                            MutableInteractionSource()
                        },
                        indication = ripple(bounded = false, radius = Dp.Unspecified),
                        enabled = true,
                        onClick = { onClick?.invoke() }
                    )
                }
                .padding(bottom = getDimen(R.dimen.standard_padding))
                .fillMaxWidth(),
        ) {
            // While the image loads, a progress indicator shows in the square. If the request
            // fails, a solid ColorDrawable in the item's background colour is shown instead.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(item.image.getBackgroundImageUrl())
                    .placeholder(R.color.article_card_overlay)
                    .error(ColorDrawable(item.getBackgroundColor()))
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(getDimen(R.dimen.promoted_channel_list_item_width)),
                loading = { CircularProgressIndicator() }
            )
            // The title goes through addEmptyLines with 2 and is capped at two lines with
            // ellipsis. Its width matches the image, so it wraps under the image.
            Text(
                text = addEmptyLines(item.titleText, 2),
                modifier = Modifier
                    .width(getDimen(R.dimen.promoted_channel_list_item_width))
                    .padding(horizontal = getDimen(R.dimen.standard_padding))
                    .padding(top = getDimen(R.dimen.standard_padding)),
                fontSize = MaterialTheme.typography.body1.fontSize,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Remembered with the item as key, so the count is read again when the slot shows another
            // item, but not if the same item's count changes later. The state object itself, not
            // its value, is handed to FollowButtonView, so both read the same holder the Text
            // below shows.
            val memberCount = remember(item) { mutableIntStateOf(item.getFollowerCount()) }
            // Icon and count sit in one row, with the same horizontal padding as the title so
            // their left edges line up.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(horizontal = getDimen(R.dimen.standard_padding))
                    .padding(bottom = getDimen(R.dimen.half_padding))
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_outline_group),
                    contentDescription = null,
                    modifier = Modifier.size(getDimen(R.dimen.caption_icon_size)),
                    tint = Color(ContextCompat.getColor(context, R.color.grey_60))
                )
                // Reading intValue subscribes this Text to the holder, so any write to memberCount
                // recomposes the shown number.
                Text(
                    text = memberCount.intValue.toString(),
                    modifier = Modifier.padding(getDimen(R.dimen.mini_padding)),
                    fontSize = MaterialTheme.typography.body2.fontSize,
                    fontWeight = FontWeight.Medium
                )
            }

            // isFollowed() is read from the item on every composition and is not kept in
            // remembered state here. onFollowClick forwards to handler.toggleFollow, so it does
            // nothing when the handler is null.
            FollowButton(
                Modifier
                    .width(getDimen(R.dimen.promoted_channel_list_item_width))
                    .height(getDimen(R.dimen.feed_card_button_height))
                    .padding(horizontal = getDimen(R.dimen.standard_padding)),
                memberCount,
                item.isFollowed(),
                isTopics,
                onFollowClick
            )
        }
    }
}
