/*
 * Two composables draw the people attached to a feed item: one as a grouped section that lists
 * every person, the other as a single clickable card for the first person only. Both read
 * `model.feedItem.attributes.people` and emit nothing when that list is null or empty. The group
 * version maps each person into a `SearchListItemUI` and hands layout to `SearchGroupSectionCard`.
 * The single version builds its own rounded, shadowed `Card` around a `ListItem`.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.ui.common.profileAvatar
import com.weldatra.advodroid.util.getDimen

import java.util.Locale

@Composable
fun PeopleGroupCard(
    model: BaseCardModel,
    position: Int,
    onItemClick: () -> Unit = {},
    onMoreClicked: (() -> Unit)? = null,
){
    val feedItem = model.feedItem
    val peopleList = feedItem.attributes.people
    // Returning early leaves an empty slot in the feed rather than a placeholder card.
    if (peopleList.isNullOrEmpty()) return

    // Convert Person list to SearchListItemUI list
    val uiList = peopleList.map { person ->
        SearchListItemUI(
            title = person.name ?: "",
            subTitle = person.jobDescription,
            avatar = person.avatar,
            imageUrl = null,
            action = person.action
        )
    }

    // Only the first character is title-cased, and `Locale.ROOT` keeps the result independent of
    // the device locale; for example "people" becomes "People" and the rest is kept as is.
    val header = stringResource(id = R.string.people)
        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
    // Joins two separately capitalized resources with a space, so "more" and "people" would give
    // "More People".
    val subtitle = stringResource(id = R.string.text_more)
        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() } +
        " " +
        stringResource(id = R.string.people)
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

    // The card's `position` is passed through as `flags`. The icon lambda uses only its first
    // argument. `onMoreClicked` becomes the long-click handler and stays null when the caller
    // gives none.
    SearchGroupSectionCard(
        baseCardModel = model,
        items = uiList,
        title = header,
        subtitle = subtitle,
        flags = position,
        icon = { avatar, _, _ ->
            profileAvatar(
                avatarInfo = avatar,
                name = null,
                modifier = Modifier.size(getDimen(R.dimen.double_padding))
            )
        },
        onClick = onItemClick,
        onLongClick = onMoreClicked,
    )
}

@Composable
fun PeopleSingleCard(
    model: BaseCardModel,
    position: Int,
    onClick: () -> Unit = {},
) {
    val feedItem = model.feedItem
    val peopleList = feedItem.attributes.people
    if (peopleList.isNullOrEmpty()) return

    // Indexing cannot fail here because an empty list returned above; the remaining people are not
    // shown.
    val firstPerson = peopleList[0]

    val shape = RoundedCornerShape(getDimen(R.dimen.half_padding))
    // With `clip = true`, the shadow modifier also clips the content to the same rounded shape, so
    // the corners match.
    Card(
        modifier = Modifier
            .padding(horizontal = getDimen(R.dimen.standard_padding), vertical = 0.dp)
            .shadow(elevation = 0.25.dp, shape = shape, clip = true)
            .composed {
                // Borderless ripple click
                val indication = ripple(bounded = false, radius = Dp.Unspecified)
                // `remember` inside `composed` keeps one interaction source per use site across
                // recompositions.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = indication,
                    enabled = true,
                    onClick = { onClick() },
                )
            },
        shape = shape
    ) {
        // A null name shows as an empty title.
        ListItem(
            icon = {
                profileAvatar(
                    avatarInfo = firstPerson.avatar,
                    name = null,
                    modifier = Modifier.size(getDimen(R.dimen.double_padding))
                )
            },
            title = firstPerson.name ?: "",
            subtitle = firstPerson.jobDescription
        )
    }
}
