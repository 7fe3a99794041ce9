/*
 * Renders activity-feed shortcut cards in Compose. The grouped card lays all shortcuts out in rows
 * of three, with an optional button that links to more. The single card shows only the first
 * shortcut as a list item. A tap on a grouped item routes that item's action through
 * IActionNavigator with the current Context and then calls the caller's onClick. The single card
 * instead makes its whole surface call onClick. Both cards share the same horizontal padding, a
 * thin clipped shadow and a rounded shape, all taken from dimension resources.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.ShortcutsSearchCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.util.getDimen
import java.util.Locale

@Composable
fun ShortcutsGroupedSearchCard(
    model: ShortcutsSearchCardModel,
    index: Int,
    onMoreClick: (() -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    val shortcutItems = model.feed.attributes.shortcuts

    // The check runs in reverse: the top margin applies only when the card is first and cardType
    // is a case-insensitive substring of "welcome_video". For example, "Video" at index 0 gets
    // medium padding, while "welcome_video_2" or any later index gets zero padding.
    val margin = if (index == 0 && "welcome_video".contains(model.cardType, true)) {
        getDimen(R.dimen.medium_upper_over_padding)
    } else {
        getDimen(R.dimen.zero_padding)
    }

    val context = LocalContext.current
    Card(
        modifier = Modifier
            .padding(horizontal = getDimen(R.dimen.standard_padding))
            .padding(top = margin)
            .shadow(
                elevation = 0.25.dp,
                shape = RoundedCornerShape(getDimen(R.dimen.half_padding)),
                clip = true
            ),
        shape = RoundedCornerShape(getDimen(R.dimen.half_padding))
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.tlc_list_title),
                modifier = Modifier.padding(getDimen(R.dimen.half_padding)),
                style = MaterialTheme.typography.bodyLarge.copy(color = colorResource(R.color.grey_60)),
            )


            Spacer(modifier = Modifier.height(20.dp))

            // The non-null assertion throws if the feed has no shortcut list. chunked(3) keeps
            // order and leaves the remainder in the final row, so 7 items give rows of 3, 3 and 1.
            val chunkedItems = shortcutItems!!.chunked(3)

            chunkedItems.forEach { rowItems ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each tap first navigates using the item's action, then notifies the caller,
                    // so the caller's onClick runs after navigation has been requested.
                    rowItems.forEach { item ->
                        ShortcutItemView(item.name , item.imageUrl, onItemClick = {
                            IActionNavigator.navigate(context, item.action, "")
                            onClick()
                        })
                    }

                }
            }

            // The more button appears only when a handler is passed. Its label joins two string
            // resources with a space, and each has its first lowercase letter title-cased under
            // Locale.ROOT, so "more" and "shortcuts" become "More Shortcuts".
            onMoreClick?.let {
                val text = stringResource(id = R.string.text_more).replaceFirstChar { char ->
                    if (char.isLowerCase()) char.titlecase(Locale.ROOT)
                    else char.toString()
                }
                val title = stringResource(id = R.string.tlc_list_title).replaceFirstChar { char ->
                    if (char.isLowerCase()) char.titlecase(Locale.ROOT)
                    else char.toString()
                }
                MoreGroupedSearchButton(String.format("%s %s", text, title), it)
            }
        }
    }
}

@Composable
fun ShortcutsSingleCard(
    baseCardModel: BaseCardModel,
    index: Int,
    onClick: () -> Unit = {}
) {
    // If the shortcut list is null or empty, firstOrNull yields null and nothing is composed at
    // all.
    val firstShortcut = baseCardModel.feedItem.attributes.shortcuts?.firstOrNull()
    firstShortcut?.let {
        Card(
            modifier = Modifier
                .padding(horizontal = getDimen(R.dimen.standard_padding))
                .shadow(
                    elevation = 0.25.dp,
                    shape = RoundedCornerShape(getDimen(id = R.dimen.half_padding)),
                    clip = true
                )
                // Click with an unbounded ripple
                .composed {
                    // Wrapping in composed lets remember run inside composition, giving each use
                    // of this modifier its own interaction source. The unbounded ripple can spread
                    // past the card's rounded edge.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = Dp.Unspecified),
                        onClick = { onClick() }
                    )
                },
            shape = RoundedCornerShape(getDimen(R.dimen.half_padding))
        ) {
            val context = LocalContext.current
            // This is read again whenever the shortcut's imageUrl changes, so a later imageUrl is
            // picked up while this stays in composition.
            val imageUrl by remember(it.imageUrl) { mutableStateOf(it.imageUrl) }
            // A null name shows as an empty title, while the description is passed through
            // unchanged.
            ListItem(
                icon = { ShortcutListItemContent(context, it, imageUrl) },
                title = it.name ?: "",
                subtitle = it.description
            )
        }
    }


}
