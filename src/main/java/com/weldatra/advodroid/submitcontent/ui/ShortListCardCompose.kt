/*
 * Renders one section of short-list cards: a title row with an optional "see all" link, then one
 * row per item. Rows in the upload-in-progress section draw from each item's observed UI state and
 * show progress, error, retry and cancel controls. All other rows show a Coil-loaded thumbnail, a
 * lock icon when the item cannot be shared, and a title and description. Clicks go back to the
 * caller: an item click passes the item and its index, "see all" passes the context and section,
 * and retry or cancel pass the current upload state to the optional handler.
 */
package com.weldatra.advodroid.submitcontent.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import com.weldatra.advodroid.ApplicationConstants.ShortListType
import com.weldatra.advodroid.ApplicationConstants.SubmissionState
import com.weldatra.advodroid.R
import com.weldatra.advodroid.submitcontent.UploadingContentCardClickHandler
import com.weldatra.advodroid.submitcontent.cards.compose.SubmissionInProgressShortListItemDataModel
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel
import com.weldatra.advodroid.userprofile.cards.ShortListCardModel
import com.weldatra.advodroid.userprofile.cards.ShortListCardTitleDataModel
import com.weldatra.advodroid.util.ImageUtils
import com.weldatra.advodroid.util.getDimen
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Test tags are set on the section column, each row's title text and each row's description text,
 * so UI tests can find those nodes.
 */
private val cardTag = "short_list_card_tag"
private val titleTag = "short_list_card_title_tag"
private val descriptionTag = "short_list_card_description_tag"

@Composable
fun ShortListCardsView(
    cardSection: ShortListType,
    cardItems: List<ShortListCardDataModel>,
    onItemClick: (ShortListCardDataModel, Int) -> Unit,
    onSeeAllClick: (Context, ShortListType) -> Unit,
    handler: UploadingContentCardClickHandler?
) {
    // The context is read here, during composition, because the see-all lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .testTag(cardTag)
    ) {
        // For an empty list the column is still emitted with its test tag, but it draws nothing at
        // all, not even the title row.
        if (cardItems.isNotEmpty()) {
            ShortListCardTitle(
                titleDataModel = ShortListCardModel.createTitleDataModel(cardSection),
                onSeeAllClick = { onSeeAllClick(context, cardSection) }
            )
            // In the UPLOAD_IN_PROGRESS section every item must be a
            // SubmissionInProgressShortListItemDataModel, or the cast throws ClassCastException.
            // Only the ordinary rows receive the index.
            cardItems.forEachIndexed { index, card ->
                if (cardSection == ShortListType.UPLOAD_IN_PROGRESS) {
                    UploadingShortListCardItem(
                        card as SubmissionInProgressShortListItemDataModel,
                        handler
                    )
                } else {
                    ShortListCardItem(card, index, onItemClick)
                }
            }
        }
    }
}

@Composable
fun ShortListCardTitle(titleDataModel: ShortListCardTitleDataModel, onSeeAllClick: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .padding(
                start = getDimen(R.dimen.standard_padding),
                end = getDimen(R.dimen.standard_padding),
                top = 20.dp,
                bottom = getDimen(R.dimen.medium_upper_over_padding)
            )
            .fillMaxWidth()
    ) {
        // The seeAll reference is created every time but is only constrained when the link is
        // shown.
        val (image, header, seeAll) = createRefs()
        Icon(
            painter = painterResource(id = titleDataModel.iconResId),
            contentDescription = stringResource(id = titleDataModel.titleResId),
            modifier = Modifier
                .size(getDimen(R.dimen.title_bar_image))
                .constrainAs(image) {
                    // The icon is pinned to the start and centred vertically, so the row's height
                    // follows the taller of the icon and the two texts.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        )
        Text(
            text = stringResource(id = titleDataModel.titleResId).uppercase(),
            modifier = Modifier
                .padding(end = 20.dp)
                .constrainAs(header) {
                    // The header is centred on the icon's vertical span. fillToConstraints makes
                    // it take the width between the icon and the parent end, minus its 20dp end
                    // padding.
                    start.linkTo(image.end)
                    top.linkTo(image.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(image.bottom)
                    width = Dimension.fillToConstraints
                },
            color = colorResource(id = R.color.shortlist_title_color),
            style = MaterialTheme.typography.caption,
            fontFamily = FontFamily(
                Font(
                    familyName = DeviceFontFamilyName(
                        "sans-serif-condensed"
                    ),
                    weight = FontWeight.Medium
                )
            )
        )
        // When showSeeAll is false, only the icon and header are laid out.
        if (titleDataModel.showSeeAll) {
            Text(
                text = stringResource(R.string.see_all).uppercase(),
                modifier = Modifier
                    .constrainAs(seeAll) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.wrapContent
                        height = Dimension.wrapContent
                    }
                    .clickableSingle(
                        indication = ripple(
                            bounded = false
                        )
                    ) { onSeeAllClick() },
                color = colorResource(id = R.color.user_profile_see_all),
                style = MaterialTheme.typography.caption,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.SansSerif
            )
        }
    }
}

@Composable
fun ShortListCardItem(
    cardItem: ShortListCardDataModel,
    index: Int,
    onItemClick: (ShortListCardDataModel, Int) -> Unit
) {
    // The click modifier comes before the padding, so the touch target and the bounded ripple
    // cover the padded area as well as the content.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .clickableSingle(
                indication = ripple(
                    bounded = true
                )
            ) { onItemClick(cardItem, index) }
            .padding(
                horizontal = getDimen(R.dimen.standard_padding),
                vertical = getDimen(R.dimen.mini_half_padding)
            )
    ) {
        val (image, lock, title, description) = createRefs()
        val context = LocalContext.current
        // This holds the Coil data model. It starts as a plain Any() until one of the effects
        // below replaces it with a String, and that write recomposes the row and rebuilds the
        // request.
        val imageUrl = remember { mutableStateOf(Any()) }
        // The value stays null for non-note items. Once a note's colour is sampled it becomes
        // non-null, which switches the thumbnail to Crop and replaces the LightGray background.
        val imageBackgroundColor = remember {
            mutableStateOf<Color?>(null)
        }
        if (cardItem.isNote) {
            // The effect is keyed on borderColor, so the bitmap is sampled again only when that
            // value changes, and the decoding runs on the IO dispatcher.
            LaunchedEffect(cardItem.feedItem?.attributes?.borderColor) {
                withContext(IO) {
                    val bitmap = ImageUtils.getBitmap(
                        cardItem.feedItem?.attributes?.borderColor,
                        context
                    )
                    // The colour is read from the pixel at (2, 2), so the bitmap must be at least
                    // 3x3 or getPixel throws. A null bitmap gives Color.Transparent.
                    imageBackgroundColor.value = Color(
                        bitmap?.getPixel(
                            2,
                            2
                        ) ?: Color.Transparent.toArgb()
                    )
                    // The Any() model is replaced with an empty String, so note thumbnails rely on
                    // the sampled background colour, not on a loaded image.
                    imageUrl.value = String()
                }
            }
        } else {
            // This effect is keyed on the feed item and its backgroundImageUrl, so the thumbnail
            // reloads whenever a different item or background URL occupies this slot.
            LaunchedEffect(cardItem.feedItem, cardItem.feedItem?.attributes?.backgroundImageUrl) {
                // If feedItem is null, or thumbUrl() returns null, toString() turns the null into
                // the text "null". That text is then used as the request data.
                imageUrl.value = cardItem.feedItem?.thumbUrl().toString()
            }
        }
        // The request is rebuilt on every recomposition from the current imageUrl. It crossfades
        // over 250 ms, shows the overlay colour while loading and shows the empty-shortlist
        // drawable on failure.
        val imageRequest = ImageRequest.Builder(context)
            .data(imageUrl.value)
            .crossfade(250)
            .placeholder(R.color.article_card_overlay)
            .error(R.drawable.empty_shortlist_image_drawable)
            .build()
        // A new loader is built on each recomposition. It adds ImageDecoderDecoder so animated
        // formats can be decoded.
        val imageLoader = ImageLoader.Builder(context)
            .components {
                add(ImageDecoderDecoder.Factory())
            }
            .build()
        // Example: a note whose sampled colour is known is drawn with Crop over that colour. A
        // normal item keeps Fit over LightGray.
        val contentScale =
            if (imageBackgroundColor.value != null) ContentScale.Crop else ContentScale.Fit
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier
                .size(getDimen(R.dimen.short_list_icon_size))
                .constrainAs(image) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .background(imageBackgroundColor.value ?: Color.LightGray),
            loading = { CircularProgressIndicator() },
            contentScale = contentScale
        )
        // The title starts after the lock icon, or directly after the image when the item can be shared
        var titleStartAnchor = lock.end
        // When the item is not shareable, the margin stays 0dp because the lock icon already
        // carries the 6dp gap from the image.
        var titleStartMargin: Dp = 0.dp
        // A null canShare is treated the same as false, so the lock is shown. When the item is
        // shareable the lock reference is left unconstrained, and nothing links to it.
        if (cardItem.feedItem?.attributes?.canShare == true) {
            titleStartAnchor = image.end
            titleStartMargin = 6.dp
        } else {
            Icon(
                painter = painterResource(id = R.drawable.lock),
                contentDescription = null,
                modifier = Modifier
                    .size(8.dp)
                    .constrainAs(lock) {
                        // The lock is centred on the title line, not on the image, so it lines up
                        // with the first line of text.
                        start.linkTo(image.end, 6.dp)
                        top.linkTo(title.top)
                        bottom.linkTo(title.bottom)
                    }
            )
        }
        Text(
            text = cardItem.getTitle() ?: "",
            color = colorResource(id = R.color.shortlist_secondary_color),
            style = MaterialTheme.typography.subtitle2,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .testTag(titleTag)
                .constrainAs(title) {
                    // The start anchor and margin are plain locals captured here. Either the image
                    // end plus 6dp or the lock end plus 0dp is used.
                    start.linkTo(titleStartAnchor, titleStartMargin)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
        )
        // Only note descriptions are uppercased, and Locale.ROOT keeps the casing the same
        // whatever the device locale. A null description shows as empty text.
        Text(
            text = (if (cardItem.isNote) cardItem.getDescription()?.uppercase(Locale.ROOT) else cardItem.getDescription())
                ?: "",
            style = MaterialTheme.typography.body2,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .testTag(descriptionTag)
                .constrainAs(description) {
                    start.linkTo(title.start)
                    // The description shares the title's horizontal bounds, and its top is placed
                    // at the thumbnail's bottom edge.
                    top.linkTo(image.bottom)
                    end.linkTo(title.end)
                }
        )
    }
}

@Composable
fun UploadingShortListCardItem(
    cardItem: SubmissionInProgressShortListItemDataModel,
    handler: UploadingContentCardClickHandler?
) {
    // collectAsState subscribes to the item's StateFlow, so each new upload state recomposes this
    // row. The click lambdas read state.value when they run, so they receive the latest state.
    val state = cardItem.uiState.collectAsState()
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = getDimen(R.dimen.standard_padding),
                vertical = getDimen(R.dimen.mini_half_padding)
            )
    ) {
        // Only the refs for the current branch get constraints. progressText is used when there is
        // no error; errorMessage and retry are used when there is one.
        val (image, title, progressText, errorMessage, retry, progressBox, cancel) = createRefs()
        val context = LocalContext.current
        // The thumbnail comes from the local filePath. VideoFrameDecoder is added so a video file
        // can produce a frame as its preview.
        val imageRequest = ImageRequest.Builder(context)
            .data(state.value.filePath)
            .crossfade(250)
            .placeholder(R.color.article_card_overlay)
            .error(R.drawable.empty_shortlist_image_drawable)
            .build()
        val imageLoader = ImageLoader.Builder(context)
            .components {
                add(ImageDecoderDecoder.Factory())
                add(VideoFrameDecoder.Factory())
            }
            .build()
        val contentScale = ContentScale.Fit
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier
                .size(getDimen(R.dimen.short_list_icon_size))
                .constrainAs(image) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            loading = { CircularProgressIndicator() },
            contentScale = contentScale
        )
        val titleText = state.value.title
        // A null or blank title is shown as the "no description" string, for example when the user
        // entered only spaces.
        val noDescription = stringResource(R.string.no_description)
        Text(
            text = if (!titleText.isNullOrBlank()) titleText else noDescription,
            color = Color.Unspecified,
            style = MaterialTheme.typography.body2,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(
                    end = getDimen(R.dimen.standard_padding),
                    top = getDimen(R.dimen.mini_half_padding)
                )
                .constrainAs(title) {
                    start.linkTo(image.end)
                    top.linkTo(image.top)
                    // The title ends at the progress box's start, so long titles are ellipsized
                    // instead of running under the progress circle.
                    end.linkTo(progressBox.start)
                    width = Dimension.fillToConstraints
                }
        )
        // With no error, one progress line sits under the title. With an error, the
        // incomplete-upload message and a tappable retry label are stacked under it.
        if (!state.value.isError) {
            Text(
                text = state.value.displayProgress,
                color = colorResource(id = R.color.channel_selection_section_color),
                style = MaterialTheme.typography.body1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(end = 20.dp)
                    .constrainAs(progressText) {
                        start.linkTo(image.end)
                        top.linkTo(title.bottom)
                        end.linkTo(progressBox.start)
                        width = Dimension.fillToConstraints
                    }
            )
        } else {
            Text(
                text = stringResource(R.string.error_upload_incomplete),
                color = colorResource(id = R.color.black_30_fade),
                style = MaterialTheme.typography.body1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(end = 20.dp)
                    .constrainAs(errorMessage) {
                        start.linkTo(image.end)
                        top.linkTo(title.bottom)
                        end.linkTo(progressBox.start)
                        width = Dimension.fillToConstraints
                    }
            )
            Text(
                text = stringResource(R.string.retry_upload).uppercase(),
                color = colorResource(id = R.color.uploading_progress_color),
                style = MaterialTheme.typography.body1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .clickableSingle(
                        indication = ripple(
                            bounded = true
                        )
                    ) {
                        // With no handler, tapping retry does nothing.
                        handler?.onRetry(
                            state.value
                        )
                    }
                    .padding(end = 20.dp)
                    .constrainAs(retry) {
                        start.linkTo(image.end)
                        top.linkTo(errorMessage.bottom)
                        end.linkTo(progressBox.start)
                        width = Dimension.fillToConstraints
                    }
            )
        }
        // The progress box is pinned to the end and centred vertically. The text columns on the
        // left all end at its start edge.
        Box(
            modifier = Modifier
                .size(getDimen(R.dimen.uploading_progress_size))
                .constrainAs(progressBox) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            contentAlignment = Alignment.Center
        ) {
            if (!state.value.isError) {
                // While a video is uploading, a determinate ring is drawn with a cancel icon
                // inside it. In any other non-error state, an indeterminate spinner is shown, and
                // tapping the spinner itself cancels.
                if (state.value.submissionState == SubmissionState.UPLOADING_VIDEO) {
                    // The progress is clamped to a valid fraction. For example, 0.45 stays 0.45,
                    // but NaN, -0.1 or 1.2 all become 0, so the ring empties instead of drawing
                    // out of range.
                    val progress = state.value.progress.takeIf { !it.isNaN() && it in 0f..1f } ?: 0f
                    CircularProgressIndicator(
                        progress = progress,
                        modifier = Modifier.fillMaxSize(),
                        color = colorResource(id = R.color.uploading_progress_color)
                    )
                    // The 4dp padding shrinks the icon inside the ring so both can share the same
                    // box.
                    Icon(
                        painter = painterResource(android.R.drawable.ic_menu_close_clear_cancel),
                        contentDescription = stringResource(R.string.cancel),
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxSize()
                            .clickableSingle(
                                indication = ripple(
                                    bounded = false
                                )
                            ) {
                                handler?.onCancel(
                                    state.value
                                )
                            },
                        tint = colorResource(
                            id = R.color.uploading_progress_color
                        )
                    )
                } else {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickableSingle(
                                indication = ripple(
                                    bounded = false
                                )
                            ) {
                                handler?.onCancel(
                                    state.value
                                )
                            },
                        color = colorResource(id = R.color.uploading_progress_color)
                    )
                }
            } else {
                // In the error state only the cancel icon remains. Color.Unspecified leaves the
                // platform drawable's own colours untouched.
                Icon(
                    painter = painterResource(android.R.drawable.ic_menu_close_clear_cancel),
                    contentDescription = stringResource(R.string.cancel),
                    modifier = Modifier
                        .fillMaxSize()
                        .clickableSingle(
                            indication = ripple(
                                bounded = false
                            )
                        ) {
                            handler?.onCancel(
                                state.value
                            )
                        },
                    tint = Color.Unspecified
                )
            }
        }
    }
}
