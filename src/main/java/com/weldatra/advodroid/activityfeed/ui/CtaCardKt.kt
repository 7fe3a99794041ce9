/*
 * Renders a promoted channel or topic as a feed card: a header with a view-all action sits above a
 * clickable row holding a square cover image, a title, a follower count and a follow button. The
 * model's isTopic flag picks the header strings and is passed on to the follow button. Each user
 * action goes to the optional click handler along with the current Context. The follower count
 * lives in one remembered int state that the count text reads and the follow button is handed, so
 * both draw from the same value.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.CtaPromotedChannelCardModel
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import com.weldatra.advodroid.util.borderlessClickable
import com.weldatra.advodroid.util.getDimen

/**
 * With a null handler the card still draws, but its view-all, open and follow actions do nothing,
 * since each call goes through a safe call on handler.
 */
@Composable
fun CtaCard(
    channelCardModel: CtaPromotedChannelCardModel,
    handler: BaseArticleCardClickHandler?
) {
    // Read once during composition so that the click lambdas, which run later outside composition,
    // can pass the Context to the handler.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // For example, a model with isTopic true gets the recommended-topic title and the
        // all-topics action, while false gives the channel pair.
        val headerTitle = if (channelCardModel.isTopic) stringResource(id = R.string.recommended_topic)
        else stringResource(id = R.string.recommended_channel)
        val headerAction = if (channelCardModel.isTopic) stringResource(id = R.string.all_topics)
        else stringResource(id = R.string.all_channels)
        val onViewAll: () -> Unit = { handler?.showViewAllFeed(context, channelCardModel.channelId, channelCardModel.channelName) }
        CarouselCardHeader(headerTitle, headerAction, onViewAll)
        // The card's height reuses the item-width dimension, which is also used for both sides of
        // the image, so the square image fills the card from top to bottom.
        Card(
            modifier = Modifier
                .padding(horizontal = getDimen(R.dimen.standard_padding))
                .fillMaxWidth()
                .height(getDimen(R.dimen.promoted_channel_list_item_width)),
            shape = RoundedCornerShape(getDimen(R.dimen.half_padding)),
            elevation = 0.dp
        ) {
            // Taps on this row pass the whole model to the handler's openChannel, not just its id.
            Row(
                modifier = Modifier.borderlessClickable { handler?.openChannel(context, channelCardModel) },
                verticalAlignment = Alignment.Top
            ) {
                // While the request loads, the loading slot shows a spinner. If the background URL
                // is null, Coil's fallback draws a plain ColorDrawable of the model's
                // backgroundColor instead.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(channelCardModel.image.backgroundImageUrl)
                        .placeholder(R.color.article_card_overlay)
                        .fallback(ColorDrawable(channelCardModel.backgroundColor))
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            width = getDimen(R.dimen.promoted_channel_list_item_width),
                            height = getDimen(R.dimen.promoted_channel_list_item_width)
                        ),
                    contentScale = ContentScale.Crop,
                    loading = { CircularProgressIndicator() }
                )
                Column(
                    modifier = Modifier.padding(
                        horizontal = getDimen(R.dimen.standard_padding),
                        vertical = getDimen(R.dimen.standard_padding)
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The fixed 44.dp height, with two lines and an ellipsis, keeps the count row
                    // and button at the same vertical position whether the title takes one line or
                    // two.
                    Text(
                        modifier = Modifier
                            .height(44.dp),
                        text = channelCardModel.titleText,
                        overflow = TextOverflow.Ellipsis,
                        color = colorResource(R.color.grey_90),
                        fontWeight = FontWeight.Bold,
                        fontSize = MaterialTheme.typography.subtitle1.fontSize,
                        maxLines = 2
                    )
                    // remember keeps this state across recompositions, seeded once from the
                    // model's followerCount. It is shared with FollowButton below, so any value
                    // written into it shows at once in the count text.
                    val followerCountState = remember { mutableIntStateOf(channelCardModel.followerCount) }
                    Row(
                        modifier = Modifier
                            .padding(
                                top = getDimen(R.dimen.medium_padding),
                                bottom = getDimen(R.dimen.half_padding)
                            ),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_outline_group),
                            contentDescription = null,
                            modifier = Modifier
                                .size(getDimen(R.dimen.caption_icon_size))
                                .align(Alignment.CenterVertically),
                            tint = Color(ContextCompat.getColor(context, R.color.grey_60))
                        )
                        // Shows the raw integer as text, for instance 1200 rather than a shortened
                        // form.
                        Text(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = "${followerCountState.value}",
                            color = colorResource(R.color.grey_60),
                            fontWeight = FontWeight.Medium,
                            fontSize = MaterialTheme.typography.subtitle2.fontSize,
                        )
                    }
                    // The click only forwards the model to the handler's toggleFollow, and
                    // isFollowed and isTopic are passed straight from the model.
                    FollowButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(getDimen(R.dimen.feed_card_button_height)),
                        state = followerCountState,
                        isFollowed = channelCardModel.isFollowed,
                        isTopic = channelCardModel.isTopic,
                        onClick = {
                            handler?.toggleFollow(channelCardModel)
                        }
                    )
                }
            }
        }
    }
}
