/*
 * Draws topic search results in Jetpack Compose, either as a card for a single topic or as a
 * grouped list of topics. TopicsSearchCard takes the first topic of a feed item. It reads a
 * feature flag that sets the follower wording, then picks one of two headers depending on whether
 * the topic uses a cover image. Both headers resolve the topic icon to its uploaded image URL or
 * to a tinted drawable built from the topic color, keep it in remembered state and load it with
 * Coil. TopicsSearchGroupCard turns every topic into a SearchListItemUI and hands the list, with
 * an icon-drawing lambda, to SearchGroupSectionCard.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.api.model.search.Topic
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.getLimitedCount
import java.util.Locale

/**
 * Header for topics without a cover: the icon on the left, with name, follower count and follow
 * button stacked beside it.
 */
@Composable
fun TopicHeaderNoCoverImage(topic: Topic, topicsV6Enabled: Boolean) {
    // pick background to show. Show image url by default
    val context = LocalContext.current
    // remember has no keys, so the choice between URL and tinted drawable is made on first
    // composition and kept across recompositions, even if a different topic is passed later. The
    // state is typed Any? because it holds either a String or the applyTintedDrawable result, and
    // either one goes to Coil as request data.
    val backgroundImage = remember {
        // let is called on a nullable value without ?., so the block also runs when it is null;
        // isNullOrBlank then sends null, empty and whitespace-only URLs to the color branch.
        topic.uploadedImage?.url.let {
            if (!it.isNullOrBlank()) {
                mutableStateOf(topic.uploadedImage?.url as Any?)
            } else {
                val defaultColor = topic.backgroundColor.let { topicBgColor ->
                    if (!topicBgColor.isNullOrBlank()) {
                        // Color.parseColor takes hex such as "#1E88E5" (opaque, alpha FF) or
                        // "#801E88E5" (alpha 80); a non-blank string it cannot parse throws
                        // IllegalArgumentException during composition.
                        Color.parseColor(topicBgColor)
                    } else {
                        // Reached only when backgroundColor is null or blank.
                        AssetManager.getDefaultColor(context)
                    }
                }
                mutableStateOf(
                    ChannelFeedDataModel.applyTintedDrawable(
                        context,
                        defaultColor,
                        R.drawable.rounded_corner_channel_box,
                        0
                    ) as Any
                )
            }
        }
    }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.standard_padding),
                top = dimensionResource(id = R.dimen.standard_padding),
                end = dimensionResource(id = R.dimen.standard_padding)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Reading .value here subscribes this scope to the state, so replacing the value would
        // rebuild the request below.
        val bgUrl = backgroundImage.value
        val request = ImageRequest.Builder(context)
            .data(bgUrl)
            .crossfade(250)
            .placeholder(R.color.article_card_overlay)
            .build()
        // Adding ImageDecoderDecoder lets this loader decode animated images through the platform
        // ImageDecoder.
        val imageLoader = ImageLoader.Builder(context).components {
            add(ImageDecoderDecoder.Factory())
        }.build()
        // The icon is a fixed square of search_topic_icon_size, cropped to fill and clipped to
        // rounded corners; while it loads, a box in the overlay color fills the same space.
        SubcomposeAsyncImage(
            model = request,
            contentDescription = topic.name,
            imageLoader = imageLoader,
            modifier = Modifier
                .size(getDimen(R.dimen.search_topic_icon_size))
                .clip(RoundedCornerShape(getDimen(R.dimen.mini_padding))),
            loading = {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.article_card_overlay))
                )
            },
            contentScale = ContentScale.Crop,
        )

        Column(
            Modifier
                .padding(start = dimensionResource(id = R.dimen.half_padding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A single mutable int state is read by the count Text below and also passed to
            // FollowButton, so any value FollowButton writes into it appears in the count without
            // the topic being reloaded.
            val followerCount = remember { mutableIntStateOf(topic.followerCount) }
            Text(
                text = topic.name ?: "",
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = colorResource(id = R.color.grey_90),
                    fontWeight = FontWeight.Bold
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // The plural resource follows the feature flag: members_count_text when
            // topicsV6Enabled is true, followed otherwise; getLimitedCount gets the live state
            // value, not topic.followerCount.
            Text(
                text = getLimitedCount(
                    followerCount.intValue, if (topicsV6Enabled)
                        R.plurals.members_count_text
                    else
                        R.plurals.followed
                ),
                style = MaterialTheme.typography.bodySmall.copy(
                    color = colorResource(id = R.color.grey_60)
                ),
                modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.mini_padding))
            )

            // Fixed 103 by 32 dp; receives the shared count state, the topic's following value and
            // the flag.
            FollowButton(
                Modifier
                    .width(103.dp)
                    .height(32.dp),
                followerCount,
                topic.following,
                topicsV6Enabled,
                { },
                followedColor = true
            )
        }
    }
}

/**
 * Header for topics with a cover: a full-width cover image with the icon overlapping its lower
 * edge, then a row with name and count on the left and the follow button on the right.
 */
@Composable
fun TopicHeaderWithCoverImage(topic: Topic, topicsV6Enabled: Boolean) {
    //fall back to default cover image if it doesnt exist
    val context = LocalContext.current
    // When coverImageUrl is null or blank, the state holds the bitmap from getPlaceholderBitmap
    // instead, so the cover request is always given data.
    val coverImage = remember {
        if (!topic.coverImageUrl.isNullOrBlank()) {
            mutableStateOf(topic.coverImageUrl as Any)
        } else {
            mutableStateOf(ChannelFeedDataModel.getPlaceholderBitmap(context) as Any)
        }
    }

    // Same URL-or-tinted-drawable choice as in the no-cover header, also fixed at first
    // composition because remember has no keys.
    val backgroundImage = remember {
        //use coil to set color ore image to display
        topic.uploadedImage?.url.let {
            if (!it.isNullOrBlank()) {
                mutableStateOf(topic.uploadedImage?.url as Any?)
            } else {
                val backgroundColor = topic.backgroundColor.let { topicBgColor ->
                    if (!topicBgColor.isNullOrBlank()) {
                        Color.parseColor(topicBgColor)
                    } else {
                        AssetManager.getDefaultColor(context)
                    }
                }
                mutableStateOf(
                    ChannelFeedDataModel.applyTintedDrawable(
                        context,
                        backgroundColor,
                        R.drawable.rounded_corner_channel_box,
                        0
                    ) as Any
                )
            }
        }
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Spacing of -50dp pulls the icon row up, so it overlaps the bottom 50dp of the cover
        // image instead of sitting below it.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy((-50).dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //use coil to display url
            val bgUrl = coverImage.value
            val request = ImageRequest.Builder(context)
                .data(bgUrl)
                .crossfade(250)
                .placeholder(R.color.article_card_overlay)
                .build()
            val imageLoader = ImageLoader.Builder(context).components {
                add(ImageDecoderDecoder.Factory())
            }.build()
            // aspectRatio(1.77f) derives the height from the width: a 360dp wide card gives a
            // cover about 203dp tall (360 / 1.77).
            SubcomposeAsyncImage(
                model = request,
                contentDescription = topic.name,
                imageLoader = imageLoader,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.77f),
                loading = {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(colorResource(id = R.color.article_card_overlay))
                    )
                },
                contentScale = ContentScale.Crop
            )
            // wrapContentSize makes the row only as wide as the spacer plus the icon; the
            // enclosing column then centers that row horizontally.
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Leaves a 25dp gap before the icon inside the centered row.
                Spacer(modifier = Modifier.width(25.dp))
                val bgUrl = backgroundImage.value
                val request = ImageRequest.Builder(context)
                    .data(bgUrl)
                    .crossfade(250)
                    .placeholder(R.color.article_card_overlay)
                    .build()
                val imageLoader = ImageLoader.Builder(context).components {
                    add(ImageDecoderDecoder.Factory())
                }.build()
                // Modifier order matters here: the white rounded background is drawn first, then
                // padding(1.dp) shrinks the content. A 1dp white frame therefore surrounds the
                // clipped icon, and the total footprint is the icon size plus 2dp.
                SubcomposeAsyncImage(
                    model = request,
                    contentDescription = topic.name,
                    imageLoader = imageLoader,
                    modifier = Modifier
                        .background(
                            colorResource(id = R.color.white),
                            RoundedCornerShape(getDimen(R.dimen.mini_padding))
                        )
                        .padding(1.dp)
                        .size(getDimen(R.dimen.search_topic_icon_size))
                        .clip(RoundedCornerShape(getDimen(R.dimen.mini_padding))),
                    loading = {
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(colorResource(id = R.color.article_card_overlay))
                        )
                    },
                    contentScale = ContentScale.Crop
                )
            }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.standard_padding),
                    top = dimensionResource(id = R.dimen.half_padding),
                    end = dimensionResource(id = R.dimen.standard_padding)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Created in the row scope so the count text and FollowButton share it, as in the
                // no-cover header.
                val followerCount = remember { mutableIntStateOf(topic.followerCount) }

                // weight(1F) gives the text column all the width left after the fixed 103dp follow
                // button, so a long name is ellipsized instead of pushing the button out.
                Column(
                    Modifier.weight(1F),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = topic.name ?: "",
                        style = MaterialTheme.typography.bodyLarge.copy(
                            color = colorResource(id = R.color.grey_90),
                            fontWeight = FontWeight.Bold
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    //get plural member string
                    Text(
                        text = getLimitedCount(
                            followerCount.intValue, if (topicsV6Enabled)
                                R.plurals.members_count_text
                            else
                                R.plurals.followed
                        ),
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = colorResource(id = R.color.grey_60)
                        )
                    )
                }
                FollowButton(
                    Modifier
                        .width(103.dp)
                        .height(32.dp),
                    followerCount,
                    topic.following,
                    topicsV6Enabled,
                    { },
                    followedColor = true
                )

            }

        }
    }
}

/**
 * Card for a single topic result; only the first topic of the feed item is shown.
 */
@Composable
fun TopicsSearchCard(
    baseCardModel: BaseCardModel,
    tenantId: Int,
    onClick: () -> Unit = { }
) {

    val feedItem = baseCardModel.feedItem
    // Nothing is drawn when topics is null or empty, which also guards the [0] index below.
    if (feedItem.attributes.topics.isNullOrEmpty()) return
    //get first topics
    val topic = feedItem.attributes.topics[0]

    // The flag is read from the CacheManager singleton on every composition and sets the plural
    // wording in both headers.
    val featureFlagManager = CacheManager.instance.featureFlagCacheManager
    val topicsV6Enabled = featureFlagManager.isChannelsToTopicsEnabled

    // shadow with clip = true clips the card content to the same half_padding rounded shape that
    // the Card uses.
    Card(
        shape = RoundedCornerShape(getDimen(R.dimen.half_padding)),
        modifier = Modifier
            .padding(horizontal = getDimen(R.dimen.standard_padding))
            .shadow(
                elevation = 0.25.dp,
                shape = RoundedCornerShape(getDimen(R.dimen.half_padding)),
                clip = true
            )
            .composed {
                // composed is used because remember cannot be called in a plain modifier chain; it
                // keeps one MutableInteractionSource per card across recompositions.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = Dp.Unspecified),
                    enabled = true,
                    onClick = { onClick.invoke() }
                )
            }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = getDimen(R.dimen.standard_padding))
        ) {
            // useCoverImage is a nullable Boolean; comparing it with true sends both null and
            // false to the no-cover header.
            if (topic.useCoverImage == true) TopicHeaderWithCoverImage(
                topic,
                topicsV6Enabled
            ) else TopicHeaderNoCoverImage(topic, topicsV6Enabled)
            // The description sits under either header and is cut to at most 7 lines with an
            // ellipsis; a null description shows as empty text.
            Text(
                text = topic.description ?: "",
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.standard_padding),
                    top = dimensionResource(id = R.dimen.standard_padding),
                    end = dimensionResource(id = R.dimen.standard_padding)
                ),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = colorResource(id = R.color.grey_60)
                ), overflow = TextOverflow.Ellipsis,
                maxLines = 7
            )

        }

    }
}

/**
 * Grouped card that lists every topic of the feed item as a row, under a title and a "more"
 * subtitle, with icons drawn by the lambda passed below.
 */
@Composable
fun TopicsSearchGroupCard(
    baseCardModel: BaseCardModel,
    tenantId: Int,
    onClick: () -> Unit = { },
    onMoreClick: (() -> Unit)? = null
) {
    val feedItem = baseCardModel.feedItem
    // A null or empty topic list draws nothing.
    if (feedItem.attributes.topics.isNullOrEmpty()) return
    val context = LocalContext.current
    // Unlike the single-topic headers, every row uses members_count_text whatever the feature flag
    // says, and takes croppedBackgroundImage as its image.
    val simpleItems = feedItem.attributes.topics.map {
        // The background color is the parsed topic hex, or article_card_overlay when the hex is
        // null or blank; a malformed non-blank hex throws, as in the headers.
        SearchListItemUI(
            title = it.name ?: "",
            subTitle = getLimitedCount(it.followerCount, R.plurals.members_count_text),
            avatar = null,
            imageUrl = it.croppedBackgroundImage,
            backgroundColor = if (!it.backgroundColor.isNullOrBlank()) Color.parseColor(it.backgroundColor) else ContextCompat.getColor(context, R.color.article_card_overlay),
            action = it.action
        )
    }

    // tenantId is passed as flags and onMoreClick as the long-click handler. In the subtitle, each
    // string's first character is title-cased with Locale.ROOT only when it is lowercase, and the
    // two are joined with a space: "more" and "topics" become "More Topics", while already
    // capitalized text stays as it is.
    SearchGroupSectionCard(
        baseCardModel = baseCardModel,
        items = simpleItems,
        title = stringResource(R.string.topics),
        subtitle = String.format(
            "%s %s",
            stringResource(R.string.text_more).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() },
            stringResource(R.string.topics).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        ),
        flags = tenantId,
        icon = { topic, fallback, fallbackColor ->

            val backgroundImage = remember {
                // A non-blank fallback goes to Coil as data directly; otherwise a tinted drawable
                // is built from fallbackColor. This remember has no key, so its value is tied to
                // the lambda's call position in the section card.
                mutableStateOf(
                    if (!fallback.isNullOrBlank())
                        fallback as Any else
                        ChannelFeedDataModel.applyTintedDrawable(
                            context,
                            fallbackColor,
                            R.drawable.rounded_corner_channel_box,
                            0
                        )
                )
            }
            val bgUrl = backgroundImage.value
            Box(
                modifier = Modifier.clip(RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The error drawable is a ColorDrawable of fallbackColor, so a failed load shows
                // the flat topic color instead of the overlay placeholder. Unlike the headers,
                // this request has no crossfade.
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(bgUrl)
                    .placeholder(R.color.article_card_overlay)
                    .error(
                        ColorDrawable(fallbackColor)
                    )
                    .build()
                // No imageLoader is passed, so Coil's default loader is used, without the
                // ImageDecoderDecoder added in the headers. The icon is a double_padding square
                // inside a Box clipped to 4dp corners, with no content description.
                SubcomposeAsyncImage(
                    request,
                    null,
                    Modifier.size(getDimen(R.dimen.double_padding)),
                    loading = {
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(colorResource(id = R.color.article_card_overlay))
                        )
                    },
                    contentScale = ContentScale.Crop,
                )
            }
        },
        onClick = onClick,
        onLongClick = onMoreClick
    )
}
