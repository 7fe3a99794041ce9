/*
 * Renders a list of users who liked something, one tappable row per like, and asks for the next
 * page when the last row is composed. LikesListLayout reads the items and list state from the view
 * model's UiState, tags each item with its index, and draws it with LikesListItem. It keeps a set
 * of reaction ids already passed to fetchLikes, so each id triggers a page request only once. That
 * set is cleared whenever the state becomes LOADING, so a reload can request pages again. Taps on
 * a row or on its avatar both go to onUserClicked.
 */
package com.weldatra.advodroid.contentlists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.weldatra.advodroid.R
import com.weldatra.advodroid.contentlists.cards.datamodels.ReactionLikeCardDataModel
import com.weldatra.advodroid.ui.common.profileAvatar
import com.weldatra.advodroid.util.getDimen

@Composable
fun LikesListItem(
    model: ReactionLikeCardDataModel,
    onUserClicked: (ReactionLikeCardDataModel) -> Unit,
) {
    // The interaction source is remembered so the whole-row ripple keeps its press state across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .clickable(
            interactionSource = interactionSource,
            indication = ripple(bounded = true),
        ) { onUserClicked(model) }
        .padding(getDimen(R.dimen.standard_padding))
    ) {
        // The avatar is pinned to the start and centred vertically. The username sits to its right
        // at the top, and the details line sits directly below the username. Both texts stretch to
        // the parent's end, so long text is cut to one ellipsized line.
        val (avatarImage, username, details) = createRefs()

        profileAvatar(
            model.reaction?.userAvatarInfo,
            null,
            modifier = Modifier
                .width(getDimen(R.dimen.profile_width_like))
                .constrainAs(avatarImage) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
            onClick = { onUserClicked(model) }
        )

        Text(
            model.userName ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(username) {
                    start.linkTo(avatarImage.end, 16.dp)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            color = colorResource(id = R.color.list_row_username),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.subtitle1

        )
        Text(
            model.details ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(details) {
                    start.linkTo(avatarImage.end, 16.dp)
                    top.linkTo(username.bottom)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            color = colorResource(id = R.color.list_row_location),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
fun LikesListLayout(
    state: State<LikesListViewModel.LikesListUiState>,
    onUserClicked: (ReactionLikeCardDataModel) -> Unit,
    fetchLikes: (likeId: String?) -> Unit
) {

    // Ids already requested for pagination; cleared when the list reloads.
    val loadedItems = remember { mutableSetOf<String?>() }
    // For an empty list lastIndex is -1, so no row index matches it and no fetch is made.
    val lastIndex = state.value.items.lastIndex
    val listState = state.value.listState

    // The effect is keyed on listState, so it reruns only when that value changes. Entering
    // LOADING empties loadedItems, so a reloaded list whose last id was requested before can fetch
    // again.
    LaunchedEffect(key1 = listState) {
        val listState = state.value.listState
        when (listState) {
            LikesListViewModel.ListState.LOADING -> {
                loadedItems.clear()
            }
            else -> {
                // Do nothing in other cases
            }
        }
    }

    LazyColumn() {
        val listItems = state.value.items
        itemsIndexed(listItems) { index, _ ->
            if (lastIndex == index && state.value.listState != LikesListViewModel.ListState.PAGINATION_EXHAUST) {
                // add returns false for an id already requested, so recomposing the same last row
                // does not fetch twice. A null id is stored too, so a last row with a null id
                // fetches only once until a reload.
                if (loadedItems.add(listItems[index].reaction?.id)) {
                    fetchLikes(listItems[index].reaction?.id)
                }
            }
            // position is overwritten with the row index as text on every composition, for example
            // "0" for the first row.
            listItems[index].position = index.toString()
            LikesListItem(model = listItems[index], onUserClicked = onUserClicked)
        }
    }
}
