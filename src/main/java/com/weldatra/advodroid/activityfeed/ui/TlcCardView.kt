/*
 * Renders a shortcut card for the activity feed: a header row with a title and an optional
 * view-all link, then a horizontally scrolling row of image-and-label shortcuts with a carousel
 * indicator beneath it. TlcCardView holds the scroll state and sends both kinds of tap to the
 * BaseArticleCardClickHandler. The header link goes to onFeedActionClick with the card's feed
 * item, tracking info and click action. Each shortcut goes to onButtonClick with its action button
 * and its position. Missing data removes parts of the card rather than failing.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import com.weldatra.advodroid.ui.common.SCTLCItemDataModel
import com.weldatra.advodroid.ui.common.TlcCardDataModel
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.ui.UIUtil

/**
 * Emits the row and the indicator as two siblings in the caller's layout, so inside TlcCardView's
 * Column the indicator sits directly under the row. The same state must go to both LazyRow and
 * CarouselIndicator so the indicator follows the row's scroll position.
 */
@Composable
fun CarouselLinkItems(
    linkItems: List<SCTLCItemDataModel>,
    state: LazyListState,
    onItemClick: (ApiButtonModel, Int) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        contentPadding =
            PaddingValues(
                start = getDimen(R.dimen.half_padding),
                top = getDimen(R.dimen.mini_padding),
                end = getDimen(R.dimen.half_padding)
            )
    ) {
        buildCarouselLinkItems(linkItems, onItemClick)
    }
    CarouselIndicator(
        lazyListState = state,
        modifier = Modifier.fillMaxWidth(),
        colors = CarouselDefaults.defColors(containerColor = Color.Transparent)
    )
}

/**
 * The index passed to onItemClick is the item's position in linkItems, so tapping the third
 * shortcut reports 2. An item whose actionButton is null ignores taps instead of calling
 * onItemClick.
 */
private fun LazyListScope.buildCarouselLinkItems(
    linkItems: List<SCTLCItemDataModel>,
    onItemClick: (ApiButtonModel, Int) -> Unit
) {
    itemsIndexed(linkItems) { index, linkItem ->
        ShortcutItemView(
            title = linkItem.title,
            imageUrl = linkItem.imageUrl,
            onItemClick = { linkItem.actionButton?.let { onItemClick(it, index) } }
        )
    }
}

@Composable
fun ShortcutItemView(title: String?, imageUrl: String?, onItemClick: () -> Unit) {
    val context = LocalContext.current
    UIUtil.dpToPx(6.dp, context)

    // Horizontal padding is applied inside the clickable modifier, so the tap area includes the
    // space between neighbouring shortcuts.
    Column(
        modifier = Modifier
            .testTag("shortcuts_item_view_tag")
            .padding(start = getDimen(R.dimen.half_padding), end = getDimen(R.dimen.half_padding))
            .clickableSingle(indication = ripple(bounded = true)) { onItemClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The placeholder colour fills the area until the image is available, and the loading slot
        // shows a spinner. Crop fills the square icon area, which is then clipped to rounded
        // corners.
        SubcomposeAsyncImage(
            model = ImageRequest
                .Builder(LocalContext.current)
                .data(imageUrl)
                .placeholder(R.color.article_card_overlay)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(getDimen(R.dimen.tlc_icon_size), getDimen(R.dimen.tlc_icon_size))
                .clip(RoundedCornerShape(getDimen(R.dimen.mini_half_padding))),
            loading = { CircularProgressIndicator() },
            contentScale = ContentScale.Crop
        )

        // With a null title the column holds only the image. The fixed width makes a long label
        // wrap and then ellipsize after two lines instead of widening the item.
        title?.also {
            Text(
                text = it,
                style = MaterialTheme.typography.body2,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                fontWeight = FontWeight.Normal,
                color = Color(ContextCompat.getColor(LocalContext.current, R.color.grey_90)),
                modifier = Modifier
                    .width(getDimen(R.dimen.tlc_text_width)),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
internal fun TlcCardView(cardDataModel: TlcCardDataModel, cardClickHandler: BaseArticleCardClickHandler) {
    val context = LocalContext.current
    // The scroll state is remembered at card level and handed down, so the carousel keeps its
    // position across recompositions of this card.
    val state = rememberLazyListState()
    Column(
        modifier = Modifier
            .testTag("shortcuts_root_view_tag")
            .background(colorResource(R.color.grey_1))
            .fillMaxWidth()
    ) {
        // The view-all link appears only when both tlcData and its viewAllButton are non-null. Its
        // tap does not use that button; it uses the card's own clickAction through
        // handleCardClick.
        TlcHeaderView(
            cardDataModel.tlcData?.viewAllButton != null
        ) {
            handleCardClick(
                cardClickHandler,
                context,
                cardDataModel
            )
        }
        // When tlcData or items is null, neither the carousel nor the indicator is composed and
        // only the header remains. An empty list still composes an empty row and the indicator.
        cardDataModel.tlcData?.items?.let { linkItems ->
            CarouselLinkItems(
                linkItems = linkItems,
                state = state,
                onItemClick = { button, index ->
                    handleButtonClick(
                        cardClickHandler,
                        context,
                        cardDataModel,
                        button,
                        index
                    )
                }
            )
        }
    }
}

/**
 * Routes a header tap to the handler with the card-level feed item, tracking info and click
 * action.
 */
private fun handleCardClick(
    cardClickHandler: BaseArticleCardClickHandler,
    context: Context,
    cardDataModel: TlcCardDataModel
) {
    cardClickHandler.onFeedActionClick(
        context,
        cardDataModel.feedItem,
        cardDataModel.trackingInfo,
        cardDataModel.clickAction
    )
}

/**
 * Every shortcut shares the card's trackingInfo, so index is the only value that tells the
 * shortcuts apart in the handler call.
 */
private fun handleButtonClick(
    cardClickHandler: BaseArticleCardClickHandler,
    context: Context,
    cardDataModel: TlcCardDataModel,
    button: ApiButtonModel,
    index: Int
) {
    cardClickHandler.onButtonClick(
        context,
        button,
        index,
        cardDataModel.trackingInfo
    )
}

/**
 * SpaceBetween pushes the title to the start and the view-all group to the end of the row. The
 * callback may be null.
 */
@Composable
internal fun TlcHeaderView(showViewAll: Boolean, onViewAllClick: (() -> Unit)?) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = getDimen(R.dimen.standard_padding)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(R.string.tlc_list_title),
            style = MaterialTheme.typography.subtitle1,
            fontWeight = FontWeight.Normal,
            color = Color(ContextCompat.getColor(context, R.color.grey_90))
        )
        if (showViewAll) {
            Row(
                modifier = Modifier
                    .clickableSingle(indication = ripple(bounded = true)) {
                        // With a null callback the link still shows when showViewAll is true, but
                        // a tap does nothing.
                        onViewAllClick?.invoke()
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                Text(
                    text = stringResource(id = R.string.view_all),
                    style = MaterialTheme.typography.body2,
                    color = Color(ContextCompat.getColor(context, R.color.grey_90))
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(getDimen(R.dimen.assistant_resource_icon_size_collapsed)),
                    tint = Color(ContextCompat.getColor(context, R.color.grey_90))
                )
            }
        }
    }
}
