/*
 * Renders one activity-feed card in Compose. FeedItem hands off to FeedContainer, which wraps the
 * card in a rounded Card. The media area is drawn through ContentContainer and ArticleContainer
 * according to the card model's runtime type, with an optional top-end label laid over it. For
 * every type except "welcome_video", FeedContainer then adds metadata, information and the action
 * bottom bar below. All user actions go to the shared ActionBottomBarClickHandler with the card's
 * position and, where used, the model's sort order. The carousel writes the shown image index into
 * that sort order, so later clicks report it.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.ArticleCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.CarouselArticleCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.CarouselCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.NoteCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingVideoCardDataModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.VideoCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.util.borderlessClickable
import com.weldatra.advodroid.util.toDimen
import org.apache.commons.lang3.StringUtils

/**
 * Thin entry point that passes all arguments unchanged to FeedContainer; position should be the
 * card's list index, because the extra top padding depends on position 0.
 */
@Composable
fun FeedItem(baseCardModel: BaseCardModel, clickHandler: ActionBottomBarClickHandler, position: Int) {
    FeedContainer(
        baseCardModel = baseCardModel,
        clickHandler = clickHandler,
        position = position
    )
}

@Composable
fun FeedContainer(
    baseCardModel: BaseCardModel,
    clickHandler: ActionBottomBarClickHandler,
    position: Int
) {
    val feed = baseCardModel.feedItem

    val context = LocalContext.current

    // Case-insensitive type check, so "Welcome_Video" also matches; at position 0 such a card gets
    // medium_upper_over_padding, while at position 1 or any other card it gets zero padding.
    val additionalTopPadding = if (position == 0 && "welcome_video".equals(feed.type, ignoreCase = true)){
        R.dimen.medium_upper_over_padding.toDimen()
    } else {
        R.dimen.zero_padding.toDimen()
    }

    // The shadow below builds its own shape with the same half_padding radius, so a change to the
    // corner radius has to be made in both places to keep shadow and card aligned.
    val cardShape = RoundedCornerShape(R.dimen.half_padding.toDimen())

    // Modifiers apply in order: horizontal padding, then top padding, then a shadow with clip =
    // true that clips the card content to the rounded corners.
    Card(
        modifier = Modifier
            .padding(horizontal = R.dimen.standard_padding.toDimen())
            .padding(top = additionalTopPadding)
            .shadow(elevation = 0.25.dp, shape = RoundedCornerShape(R.dimen.half_padding.toDimen()), clip = true),
        shape = cardShape
    ) {
        Column(
            modifier = Modifier.borderlessClickable {
                clickHandler.openFeed(feed, position, baseCardModel.getSortOrder())
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Drawn first inside the Box, so the label added afterwards is layered on top of
                // the media.
                ContentContainer(baseCardModel, clickHandler, position)

                // Pinned posts show the "pinned" label, others the text of their label button
                val buttonData: Pair<String?, Int?> = if (feed.attributes.isPinned && feed.attributes.pinnedChannels.contains(
                                baseCardModel.getSubtitle()
                        )
                ) {
                    // The pinned label needs both the pinned flag and the card's subtitle in
                    // pinnedChannels; a post pinned only in other channels falls through to the
                    // label-button text instead.
                    Pair(
                        stringResource(R.string.pinned),
                        R.drawable.outline_push_pin
                    )
                } else {
                    Pair(getFeedButtonText(feed), null)
                }

                // The icon is null in the label-button case, so FeedLabel then shows text only.
                val (buttonText, icon) = buttonData

                // getFeedButtonText returns "" when no label exists, and blank text hides the
                // label entirely.
                if (!buttonText.isNullOrBlank()) {
                    val isCardNoteModel = baseCardModel is NoteCardModel
                    // Note cards move the label further down and in from the end edge; every other
                    // card gets half_padding on top and sits flush at the end.
                    val topPadding = when {
                        isCardNoteModel -> R.dimen.standard_padding.toDimen()
                        else -> R.dimen.half_padding.toDimen()
                    }
                    val endPadding = when {
                        isCardNoteModel -> R.dimen.half_padding.toDimen()
                        else -> 0.dp
                    }

                    FeedLabel(
                        text = buttonText,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = topPadding)
                            .padding(end = endPadding)
                        ,
                        icon
                    )
                }
            }

            // Welcome video cards stop after the media area and get no metadata, information or
            // action bar.
            if (!"welcome_video".equals(feed.type, ignoreCase = true)) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(
                        modifier = Modifier.padding(R.dimen.standard_padding.toDimen())
                    ) {
                        val sourceAvatarInfo = feed.attributes.sourceAvatarInfo
                        val imageUrl = feed.sourceImageUrl

                        val publishedAt = feed.publishedAt
                        val sourceName = feed.sourceName
                        // Missing reaction counts show as 0 views.
                        val viewCount = feed.reactionCounts?.views ?: 0
                        val expanded = baseCardModel.isExpanded

                        FeedMetadata(
                            avatarInfo = sourceAvatarInfo,
                            name = sourceName,
                            dateString = publishedAt,
                            channelName = feed.channelAttributionText,
                            viewsCount = viewCount,
                            showViews = expanded,
                            onClick = if (StringUtils.isNotEmpty(feed.attributes.authorId)) {
                                { clickHandler.openAuthorProfile(context, feed, position) }
                            } else {
                                null
                            }
                        )

                        FeedInformation(
                            feed = feed,
                            showViews = baseCardModel.isExpanded,
                            clickHandler = clickHandler,
                            cardLocation = position,
                            cardSubLocation = baseCardModel.getSortOrder()
                        )

                        val commentable = feed.commentable
                        val shareable = feed.getCanShare()
                        val commentCount = feed.commentCount
                        val reactionCount = feed.reactionCounts?.likes
                        val isLiked = feed.attributes.isLiked
                        val isBookmarked = feed.attributes.isBookmarked
                        val sharedToSocialNetworks = feed.isSharedToSocialNetworks
                        // Only unpublished feeds get a reason string, which is passed to the bar
                        // as customAction; published feeds pass null.
                        val disabledReason = if (!feed.isPublished) feed.attributes.publicationStateString else null
                        val publicationState = feed.attributes.publicationState
                        val isCompleted = baseCardModel.isCompleted
                        val reactions = feed.attributes.expandedReactions

                        // useNewReactions is true only when expandedReactions holds at least one
                        // entry; the more-options callback passes position as a String to
                        // startShareIntent.
                        FeedActionBottomBar(
                            shouldShowComments = commentable,
                            showShare = shareable,
                            commentCount = commentCount,
                            likeCount = reactionCount,
                            isLiked = isLiked,
                            isBookmarked = isBookmarked,
                            isShare = sharedToSocialNetworks,
                            customAction = disabledReason,
                            status = publicationState,
                            useNewReactions = !reactions.isNullOrEmpty(),
                            reactions = reactions,
                            onLikeClicked = { liked, reactionType ->
                                clickHandler.toggleLike(
                                    liked,
                                    feed,
                                    position,
                                    reactionType
                                )
                            },
                            onCommentClick = { clickHandler.openComments(context, feed, position) },
                            onBookmarkClicked = { clickHandler.toggleBookmark(feed, position) },
                            onShareClicked = { clickHandler.shareFeed(feed, context, position) },
                            onMoreOptionsClicked = {
                                clickHandler.startShareIntent(
                                    feed,
                                    ApplicationConstants.BottomSheetDialogType.OVERFLOW_MENU,
                                    context,
                                    position.toString()
                                )
                            },
                            onLikeCountClicked = { clickHandler.openLikesList(feed, context) },
                            actionListModifier = Modifier.background(Color.White).padding(vertical = R.dimen.standard_padding.toDimen()),
                            actionBottomBarType = ActionBottomBarType.FEED
                        )
                    }
                }
            }
        }
    }
}

/**
 * Chooses the media area by model type; the first matching branch wins. Welcome videos open the
 * feed without a sort order, article models pass item.sortOrder, and carousel or any other type
 * draws nothing here.
 */
@Composable
fun ContentContainer(
    item: BaseCardModel,
    clickHandler: ActionBottomBarClickHandler,
    position: Int
) {
    val feed = item.feedItem

    when (item) {
        is OnboardingVideoCardDataModel -> WelcomeVideoContainer(
            item,
        ) { clickHandler.openFeed(feed, position) }
        is ArticleCardModel -> ArticleContainer(item, clickHandler) {
            clickHandler.openFeed(
                feed,
                position,
                item.sortOrder
            )
        }
        is CarouselCardModel -> {}
        else -> {}
    }
}

/**
 * Only published feeds are searched; the text of the first button whose type is exactly "label" is
 * returned, so buttons [link, label "New", label "Hot"] give "New".
 */
private fun getFeedButtonText(feed: Feed): String {
    if (feed.isPublished) {
        if (feed.attributes.getButtons() != null && feed.attributes.getButtons().size > 0) {
            for (model in feed.attributes.getButtons()) {
                if (model.type == "label") {
                    return model.buttonText
                }
            }
        }
    }
    // Empty string signals "no label" to the caller, which hides the label.
    return ""
}

@Composable
fun ArticleContainer(
    item : BaseCardModel,
    handler: ActionBottomBarClickHandler,
    onCardClicked: () -> Unit

) {
    // Dispatches by subtype; any model that is not a note, video or carousel article falls back to
    // a single preview image.
    when (item) {
        is NoteCardModel -> {
            // Passed to Compose Color as a packed color value, which fills the note's background.
            val colorHex = item.feedItem.attributes.intBorderColor
            val color = Color(colorHex)
            val sourceImageAlt = item.feedItem.attributes.sourceImageAlt
            NoteContainer(backgroundColor = color, title = sourceImageAlt) { onCardClicked() }
        }
        is VideoCardModel -> {
            val url = item.feedItem.attributes.video.url
            val videoUrl = item.getVideoUrl()
            val id = item.feedItem.id
            val sourceImageAlt = item.feedItem.attributes.sourceImageAlt
            val sourceType = item.feedItem.attributes.video.source_type
            val previewImage = item.feedItem?.previewImage
            // True only when publicationState equals "archived" exactly (case-sensitive); a null
            // attributes chain or state gives false.
            val archived = item.feedItem?.attributes?.publicationState?.equals("archived") ?: false
            // Width-to-height ratio 1.77, so a 354dp wide card is about 200dp high.
            val modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .aspectRatio( 1.77f)
            VideoContainer(
                videoImageUrl = url.orEmpty(),
                videoDuration = videoUrl,
                feedId = id,
                imageDescription = sourceImageAlt,
                feedType = sourceType,
                imageUrl = previewImage,
                isAdmin = archived,
                actionBarClickHandler = handler,
                modifier = modifier
            ) { onCardClicked() }
        }
        is CarouselArticleCardModel -> {
            val feedPreviewImageUrls = item.feedItem.attributes.feedPreviewImageUrls
            // A null list renders nothing. A single URL renders a static image. Any other size,
            // including an empty list, goes to the carousel.
            feedPreviewImageUrls?.let {
                if(feedPreviewImageUrls.size == 1) {
                    val url = feedPreviewImageUrls[0]
                    val sourceImageAlt = item.feedItem.attributes.sourceImageAlt
                    ImageContainer(image = url, sourceImageAlt = sourceImageAlt) { onCardClicked() }
                } else {
                    val sourceImageAlt = item.feedItem.attributes.sourceImageAlt
                    val modifier = Modifier.fillMaxWidth().aspectRatio(1.77f)
                    HorizontalCarouselImageContainer(
                        imageUrls = it,
                        contentDescription = sourceImageAlt,
                        modifier = modifier,
                        onImageChanged = {
                            item.sortOrder = it
                        },
                        onCardClicked = { onCardClicked() }
                    )
                }
            }


        }
        else -> {
            // Fallback for plain articles: a single preview image that opens the feed when
            // clicked.
            val image = item.feedItem?.previewImage
            val sourceImageAlt = item.feedItem.attributes.sourceImageAlt
            ImageContainer(image = image, sourceImageAlt = sourceImageAlt) { onCardClicked() }
        }
    }
}
