/*
 * Renders the first document of a feed item as a card, in two variants. DocumentCard is a tappable
 * card with a header image loaded through Coil, then title, description, author and a formatted
 * date. DocumentCardAuth shows title and description above two buttons: one navigates to the
 * document's action and the other calls a caller-supplied callback. Both variants read only
 * documents[0] and emit nothing when the document list is null or empty. Button labels come from
 * DocumentCardComposables.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ripple
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.util.DateUtil
import com.weldatra.advodroid.util.getDimen
import java.util.Date

/**
 * Shows the whole card as one click target that calls onClick, which defaults to a no-op. Every
 * text element is optional and appears only when its document field is non-null.
 */
@Composable
fun DocumentCard(baseCardModel: BaseCardModel, index: Int, onClick: () -> Unit = {}) {
    val feedItem = baseCardModel.feedItem
    // Returning early emits no layout at all, so the feed gets no empty gap for this item. This
    // guard is also what makes the documents[0] read below safe.
    if (feedItem.attributes.documents.isNullOrEmpty()) {
        return
    }
    val document = feedItem.attributes.documents[0]
    val context = LocalContext.current

    val cornerRadius = getDimen(R.dimen.half_padding)
    val cardShape = RoundedCornerShape(cornerRadius)

    // Padding is applied before the shadow, so the shadow is drawn inside the horizontal inset.
    // clip = true keeps the card content within the rounded outline.
    val modifier = Modifier
        .padding(horizontal = getDimen(R.dimen.standard_padding))
        .shadow(elevation = 0.25.dp, shape = RoundedCornerShape(getDimen(R.dimen.half_padding)), clip = true)
    Card(
        modifier = modifier
            .composed {
                // clickable is wrapped in composed so the MutableInteractionSource can be
                // remembered inside the modifier. The ripple is unbounded and uses the default
                // radius.
                clickable(
                    onClick = { onClick() },
                    indication = ripple(bounded = false, radius = Dp.Unspecified),
                    interactionSource = remember { MutableInteractionSource() },
                    enabled = true,
                )
            },
        shape = cardShape
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = getDimen(R.dimen.standard_padding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // remember has no key, so the image URL captured on first composition is kept across
            // recompositions of this call site, even if the card model changes.
            val urlString = remember { mutableStateOf(document?.image) }

            // When the document has no image, no image area is laid out and the text column starts
            // at the top of the card.
            urlString.value?.let {url ->
                val imageRequest = ImageRequest.Builder(context)
                    .data(url)
                    .crossfade(250)
                    .placeholder(R.color.article_card_overlay)
                    .build()

                // ImageDecoderDecoder adds support for animated images
                val registry = ComponentRegistry.Builder()
                    .add(ImageDecoderDecoder.Factory())
                    .build()

                // This loader carries the registry with the animated-image decoder and is passed
                // explicitly to the image composable below.
                val imageLoader = ImageLoader.Builder(context)
                    .components(registry)
                    .build()

                // aspectRatio(1.77f) sets height to width divided by 1.77; for example, a
                // 354dp-wide card gets a 200dp-tall image. Crop fills that box by trimming
                // overflow. The spinner shows until the request finishes.
                SubcomposeAsyncImage(
                    model = imageRequest,
                    contentDescription = document?.title ?: "",
                    imageLoader = imageLoader,
                    loading = { CircularProgressIndicator() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.77f),
                    contentScale = ContentScale.Crop
                )

            }

            // spacedBy puts gaps only between the children that are actually emitted, so a missing
            // title or description leaves no extra space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = getDimen(R.dimen.standard_padding),
                        top = getDimen(R.dimen.half_padding),
                        end = getDimen(R.dimen.standard_padding)
                    ),
                verticalArrangement = Arrangement.spacedBy(getDimen(R.dimen.half_padding)),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is capped at three lines, with an ellipsis on overflow. The
                // description below allows six.
                document?.title?.let {
                    Text(
                        it,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                        color = colorResource(R.color.grey_90),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )
                }
                document?.description?.let {
                    Text(
                        it,
                        style = MaterialTheme.typography.bodyMedium,
                        color = colorResource(R.color.grey_60),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 6
                    )
                }
                // Author and date sit side by side, vertically centred, separated by half_padding.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(getDimen(R.dimen.half_padding)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    document?.author?.let {
                        Text(
                            it,
                            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold),
                            color = colorResource(R.color.grey_90),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // If both parsers return null, date stays null. An empty Text is still
                    // emitted, so the row keeps its place. Formatting uses the application
                    // instance rather than LocalContext and shows the year with an abbreviated
                    // month.
                    document?.date?.let {
                        // Try the second date format when the first one does not parse
                        val date = (DateUtil.parseDate(it) ?: DateUtil.parseAlternativeDate(it))?.let { date: Date ->
                            DateUtils.formatDateTime(
                                WeldaTraApplication.getInstance(),
                                date.time,
                                DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH
                            )
                        }
                        // Falls back to an empty string when neither date format parses.
                        Text(
                            date ?: "",
                            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold),
                            color = colorResource(R.color.grey_70),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * Unlike DocumentCard, the card itself is not clickable; only the two buttons act. The outer
 * padding applies on all sides, not just horizontally.
 */
@Composable
fun DocumentCardAuth(baseCardModel: BaseCardModel, index: Int, onResearchClicked: () -> Unit) {
    val feedItem = baseCardModel.feedItem

    if (feedItem.attributes.documents.isNullOrEmpty()) {
        return
    }
    val document = feedItem.attributes.documents[0]
    val context = LocalContext.current
    val cornerRadius = getDimen(R.dimen.half_padding)
    val cardShape = RoundedCornerShape(cornerRadius)

    val modifier = Modifier
        .padding(all = getDimen(R.dimen.standard_padding))
        .shadow(elevation = 0.25.dp, shape = RoundedCornerShape(getDimen(R.dimen.half_padding)), clip = true)
    Card(
        modifier = modifier,
        shape = cardShape
    ) {

        // Content is centred horizontally, whereas DocumentCard aligns it to the start.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = getDimen(R.dimen.standard_padding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            document?.title?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                    color = colorResource(R.color.grey_90),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
            // These fixed Spacers are emitted even when the title or description is absent, so the
            // gaps remain.
            Spacer(modifier = Modifier
                .size(getDimen(R.dimen.standard_padding)))
            document?.description?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                    color = colorResource(R.color.grey_60),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 6
                )
            }

            Spacer(modifier = Modifier
                .size(getDimen(R.dimen.standard_over_padding)))

            val buttonCorners = RoundedCornerShape(4.dp)
            // The container colour comes from AssetManager's theme colour for the current context.
            // The content colour is read from the Material 2 theme's onPrimary, even though the
            // Button itself is Material 3.
            val buttonColors = ButtonDefaults.buttonColors(
                containerColor = Color(AssetManager.getThemeColor(LocalContext.current)),
                contentColor = androidx.compose.material.MaterialTheme.colors.onPrimary
            )
            // Navigation receives the document's action, which may be null, and an empty string as
            // the third argument. The label is composed inside the button's RowScope.
            Button(
                onClick = {
                    IActionNavigator.navigate(
                        context,
                        document?.action,
                        ""
                    )
                },
                shape = buttonCorners,
                colors = buttonColors,
                elevation = null,
            ) { DocumentCardComposables.connectAccountLabel(this) }
            Spacer(modifier = Modifier
                .size(getDimen(R.dimen.half_padding)))
            // Only invokes the caller's callback; any search logic lives with the caller.
            OutlinedButton(
                onClick = { onResearchClicked() },
                shape = RoundedCornerShape(4.dp),
                elevation = null
            ) { DocumentCardComposables.rerunSearchLabel(this) }


        }
    }
}
