/*
 * Renders a feed item's attachments in one of two forms: a grouped section that turns every
 * attachment into a search-style row, or a single clickable card for the first attachment only.
 * Both read the list from baseCardModel.feedItem.attributes and return early, drawing nothing,
 * when no attachment is present. Row text comes from the filename (empty when null) and
 * getMetaInfo, and icons load asynchronously from iconUrl.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.api.model.feed.getMetaInfo
import com.weldatra.advodroid.util.borderlessClickable
import com.weldatra.advodroid.util.getDimen
import java.util.Locale

/**
 * The position argument is forwarded as flags to SearchGroupSectionCard, and long clicks go to
 * onMoreClick, which defaults to null.
 */
@Composable
fun AttachmentsGroupCard(
    baseCardModel: BaseCardModel,
    position: Int,
    onItemClick: () -> Unit = {},
    onMoreClick: (() -> Unit)? = null
) {
    val context = LocalContext.current

    // takeIf turns an empty list into null, so an empty list and a missing list both reach the
    // elvis return and no section is composed.
    val items = baseCardModel.feedItem.attributes.attachments?.takeIf {
        it.isNotEmpty()
    }
        ?.map { searchResultData ->
            SearchListItemUI(
                searchResultData.filename ?: "",
                searchResultData.getMetaInfo(),
                null,
                imageUrl = searchResultData.iconUrl,
                backgroundColor = R.color.article_card_overlay,
                action = searchResultData.action
            )
        } ?: return

    val title: String = stringResource(R.string.documents)

    // The subtitle joins two localized strings with a space, titlecasing the first character of
    // each under Locale.ROOT, so a value like "more" becomes "More".
    val seeAll: String = String.format(
        "%s %s",
        stringResource(R.string.text_more).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() },
        stringResource(R.string.documents).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
    )

    SearchGroupSectionCard(
        baseCardModel = baseCardModel,
        items = items,
        title = title,
        subtitle = seeAll,
        flags = position,
        icon = { _, imageUrl, _ ->
            // Document icon shown in front of each attachment row
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.size(getDimen(R.dimen.documents_icon_height))
            )
        },
        onClick = onItemClick,
        onLongClick = onMoreClick
    )
}

@Composable
fun AttachmentsSingleCard(
    baseCardModel: BaseCardModel,
    position: Int,
    onClick: () -> Unit = {}
) {
    // A null or empty attachment list returns early.
    val data = baseCardModel.feedItem.attributes.attachments?.firstOrNull() ?: return

    val cardShape = RoundedCornerShape(getDimen(R.dimen.half_padding))

    // Padding is applied before the shadow, and clip is true, so the card content is cut to the
    // rounded corners inside the padded area.
    val modifier = Modifier.padding(
        horizontal = getDimen(R.dimen.standard_padding),
    ).shadow(
        elevation = 0.25.dp,
        shape = RoundedCornerShape(getDimen(R.dimen.half_padding)),
        clip = true
    )

    Card(
        modifier
            .borderlessClickable(
                action = onClick
            ),
        shape = cardShape
    ) {
        ListItem(
            icon = {
                val icon = data.iconUrl

                if (icon.isNullOrBlank()) {
                    return@ListItem
                }

                SubcomposeAsyncImage(model = ImageRequest.Builder(context = LocalContext.current)
                    .data(icon)
                    .placeholder(R.color.article_card_overlay)
                    .build(),
                    contentDescription = null,
                    modifier = Modifier.size(getDimen(R.dimen.documents_icon_height)),
                    loading = {
                        DocumentCardComposables.loadingPlaceholder(this, it)
                    },
                    contentScale = ContentScale.Crop
                )
            },
            title = data.filename ?: "",
            subtitle = data.getMetaInfo(),
        )
    }
}
