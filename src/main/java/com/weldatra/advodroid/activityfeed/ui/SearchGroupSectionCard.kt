/*
 * Renders a grouped search-results card: a titled column with one row per SearchListItemUI, each
 * drawing its leading visual through the caller's icon slot with the item's avatar, image URL and
 * background colour. Tapping a row navigates with that item's action, then calls the card's
 * onClick. If onLongClick is given, a full-width pill button labelled with subtitle is added below
 * the rows, and clicking it calls that lambda. An empty items list draws nothing, not even the
 * title.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.util.getDimen

@Composable
fun SearchGroupSectionCard(
    baseCardModel: BaseCardModel,
    items: List<SearchListItemUI>,
    title: String,
    subtitle: String?,
    flags: Int,
    icon: @Composable (AvatarInfo?, String?, Int) -> Unit,
    onClick: () -> Unit = { },
    onLongClick: (() -> Unit)? = null,
) {
    // Returning before Card means a group with no results leaves no empty container or title on
    // screen.
    if (items.isEmpty()) {
        return
    }
    val cardFeedItem = baseCardModel.feedItem
    val context = LocalContext.current
    // Top padding is added only when flags is 0 and the feed item's type equals welcome_video,
    // ignoring case. For example, type "Welcome_Video" with flags 0 gets
    // medium_upper_over_padding, while the same type with flags 1 gets zero_padding. The shadow
    // clips to the same rounded shape as the card, so the corners match.
    Card(
        modifier =
        Modifier
            .padding(horizontal = getDimen(R.dimen.standard_padding))
            .padding(
                top = if (flags == 0 && "welcome_video".equals(cardFeedItem.type, true)) {
                    getDimen(R.dimen.medium_upper_over_padding)
                } else {
                    getDimen(R.dimen.zero_padding)
                },
            )
            .shadow(
                elevation = 0.25.dp,
                shape = RoundedCornerShape(getDimen(R.dimen.half_padding)),
                clip = true,
            ),
        shape = RoundedCornerShape(getDimen(R.dimen.half_padding)),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(getDimen(R.dimen.half_padding)),
                text = title,
                style = MaterialTheme.typography.titleLarge.copy(
                    color = colorResource(R.color.grey_60),
                ),
            )
            // Each row's click runs navigation before onClick, so the caller's handling happens
            // after navigation has been requested.
            items.forEach { item ->
                ListItem(
                    icon = {
                        icon(
                            item.avatar,
                            item.imageUrl,
                            item.backgroundColor,
                        )
                    },
                    title = item.title,
                    subtitle = item.subTitle,
                    onClick = {
                        IActionNavigator.navigate(context, item.action, "")
                        onClick()
                    },
                )
            }
            // The button appears only when onLongClick is non-null, and it is called from the
            // button's ordinary click, not a long press.
            onLongClick?.let {
                MoreGroupedSearchButton(subtitle) {
                    onLongClick()
                }
            }
        }
    }
}

/**
 * Shows a full-width outlined button whose label is text, or an empty label when text is null;
 * each click calls onViewAllClicked.
 */
@Composable
fun MoreGroupedSearchButton(
    text: String?,
    onViewAllClicked: () -> Unit,
) {
    // RoundedCornerShape(50) is a percentage, so the corners round into a pill shape.
    OutlinedButton(
        onClick = { onViewAllClicked() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(getDimen(R.dimen.half_padding)),
        shape = RoundedCornerShape(50),
        border = BorderStroke(1.dp, Color.LightGray),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Black),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(getDimen(R.dimen.half_padding)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text ?: "",
                style = MaterialTheme.typography.labelLarge.copy(
                    color = colorResource(R.color.grey_90),
                ),
            )
        }
    }
}
