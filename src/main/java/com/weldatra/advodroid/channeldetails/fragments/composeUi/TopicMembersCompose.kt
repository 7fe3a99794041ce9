/*
 * Renders a paged list of topic members with a count header, inside a multi-state view that can
 * show the list, a spinner, an empty view or an error view. TopicMembersComposeView reads the
 * paging load state while the LazyColumn content is built. When no rows are loaded yet, it reports
 * loading or error through updateMultistateViewState, and the caller owns the state that is shown.
 * Each row is drawn by MembersListItem, and tapping a row opens that member's profile.
 * Pull-to-refresh sets the shared refreshing flag to true and reloads the paging source. This code
 * never sets the flag back to false.
 */
package com.weldatra.advodroid.channeldetails.fragments.composeUi

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.weldatra.advodroid.R
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.channeldetails.datamodels.MemberDataModel
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.explore.ErrorMessageComposeView
import com.weldatra.advodroid.ui.common.AvatarImage
import com.weldatra.advodroid.util.getDimen

/**
 * Draws one member row: the avatar at the start, with the name and the location stacked beside it.
 */
@Composable
fun MembersListItem(member: MemberDataModel, onItemClicked: (MemberDataModel) -> Unit) {
    // The whole row is clickable with a bounded ripple, and the avatar's own click calls the same
    // callback, so a tap anywhere reports the same member.
    ConstraintLayout(
        modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick = {
                        onItemClicked(member)
                    }
                )
                .padding(getDimen(R.dimen.half_padding))
    ) {
            // The three references tie the avatar and the two text lines together for the
            // constraint links below.
            val (avatarView, userView, locationView) = createRefs()
            // Linking both top and bottom to the parent centres the avatar vertically in the row.
            AvatarImage(
                avatar = member.avatarInfo,
                null,
                modifier = Modifier
                    .size(getDimen(R.dimen.profile_width_like))
                    .constrainAs (
                        ref = avatarView,
                        constrainBlock = {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                        }
                    ),
                onProfileClick = {
                    onItemClicked(member)
                }
            )

            // Both text lines use the same margin on both sides, so they start and end in the same
            // column.
            val barrierMargin = getDimen(R.dimen.standard_padding)

            // A null name shows as empty text. fillToConstraints sets the width to the span
            // between the avatar's end and the parent's end, so long names are cut with an
            // ellipsis on one line.
            Text(
                text = member.name ?: "",
                modifier = Modifier.constrainAs(
                    ref = userView,
                    constrainBlock = {
                        start.linkTo(avatarView.end, margin = barrierMargin)
                        end.linkTo(parent.end, margin = barrierMargin)
                        top.linkTo(parent.top)
                        width = Dimension.fillToConstraints
                    }),
                color = colorResource(id = R.color.list_row_username),
                overflow = TextOverflow.Ellipsis, maxLines = 1,
                style = MaterialTheme.typography.subtitle1
            )

            // The location sits directly under the name because its top is linked to the name's
            // bottom. A null location shows as empty text.
            Text(
                text = member.location ?: "",
                modifier = Modifier.constrainAs(locationView) {
                    start.linkTo(avatarView.end, margin = barrierMargin)
                    end.linkTo(parent.end, margin = barrierMargin)
                    top.linkTo(userView.bottom)
                    width = Dimension.fillToConstraints
                }, color = colorResource(id = R.color.list_row_location),
                overflow = TextOverflow.Ellipsis, maxLines = 1,
                style = MaterialTheme.typography.body2
            )
    }

}

/**
 * Opting into the experimental Material API is needed for the pull-refresh state and modifier used
 * below.
 */
@ExperimentalMaterialApi
@Composable
fun TopicMembersComposeView(
    membersPagingItems: LazyPagingItems<MemberDataModel>,
    membersCount: State<Int>,
    multiStateViewState: State<ComposableMultiStateView.ViewState>,
    refreshing: MutableState<Boolean>,
    updateMultistateViewState: (ComposableMultiStateView.ViewState) -> Unit
) {
    val context = LocalContext.current
    // isRefreshing reads through the passed-in MutableState, so the pull-refresh state below
    // follows its current value.
    val isRefreshing by remember { refreshing }

    // onRefresh raises the flag before it asks the paging items to reload from scratch.
    val pullRefreshState: PullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = {
        refreshing.value = true
        membersPagingItems.refresh()
    })

    // The state holder and one lambda per view are passed in, then Content() composes the result.
    ComposableMultiStateView(
        state = multiStateViewState,
        content = {
            Column {
                // The header reads membersCount.value here, so a new count recomposes this text.
                Text(
                    text = membersCountText(context, membersCount.value),
                    modifier = Modifier
                        .padding(getDimen(R.dimen.standard_padding)),
                    color = colorResource(id = R.color.grey_60),
                    fontSize = MaterialTheme.typography.caption.fontSize,
                )
                val modifier = Modifier
                    .padding(horizontal = getDimen(R.dimen.standard_padding))

                // Reading an item by index can return null for a placeholder, and such an index is
                // skipped rather than drawn.
                LazyColumn(
                    modifier = modifier,
                    content = {
                        items(membersPagingItems.itemCount) { index ->
                            membersPagingItems[index]?.let {
                                // A row click opens the profile by user id, with an empty string
                                // as the third argument.
                                MembersListItem(member = it) { userModel ->
                                    IActionNavigator.openProfile(context, userModel.userId, "")
                                }
                            }
                        }
                        membersPagingItems.loadState.refresh.let {  loadState ->
                            if (loadState is LoadState.Error) {
                                // A failed refresh switches to the error view only when nothing is
                                // loaded. For example, if 20 rows are already shown and a refresh
                                // fails, itemCount is 20 and the list stays. This check runs each
                                // time the list content block runs, so the callback can get the
                                // same state repeatedly.
                                if (membersPagingItems.itemCount == 0) {
                                    updateMultistateViewState(ComposableMultiStateView.ViewState.VIEW_STATE_ERROR)
                                }
                            } else if (loadState is LoadState.Loading) {
                                // A refresh in progress shows the full-screen loading view only
                                // while the list is empty; otherwise the existing rows stay
                                // visible.
                                if (membersPagingItems.itemCount == 0) {
                                    updateMultistateViewState(ComposableMultiStateView.ViewState.VIEW_STATE_LOADING)
                                }
                            }
                        }
                        membersPagingItems.loadState.append.let {  loadState ->
                            if (loadState !is LoadState.Error) {
                                // While the next page loads, one empty item is added at the end of
                                // the list. An append error adds nothing.
                                if (loadState is LoadState.Loading) {
                                    item {
                                    }
                                }
                            }
                        }
                    },
                )
            }
        },
        {
            // This slot shows a plain circular spinner.
            CircularProgressIndicator()
        },
        emptyContent = {
            Box(
                modifier = Modifier
                    .pullRefresh(pullRefreshState)
                    .verticalScroll(rememberScrollState())
                ) {
                // The empty view is wrapped in a Box that takes pullRefresh and verticalScroll, so
                // a downward drag is seen as a refresh gesture even though the content is not a
                // list.
                ErrorMessageComposeView(
                    errorDrawableRes = R.drawable.page_empty,
                    title = stringResource(id = R.string.title_webview_load_error2),
                    message = stringResource(id = R.string.title_webview_load_error3),
                    modifier = Modifier.testTag("error_view")
                )
                // The indicator overlays the empty view at the top centre and reads
                // refreshing.value directly for its spinning state.
                PullRefreshIndicator(
                    refreshing = refreshing.value,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = colorResource(id = R.color.actionbar_tab_text)
                )
            }

        },
        errorContent = {
            ErrorMessageComposeView(
                errorDrawableRes = R.drawable.page_empty,
                title = stringResource(id = R.string.title_webview_load_error2),
                message = stringResource(id = R.string.title_webview_load_error3),
                modifier = Modifier.testTag("error_view")
            )
        }
    ).Content()
}

/**
 * Builds the header text from a plural resource whose form is chosen by count. Count and an empty
 * string are passed as the format arguments.
 */
fun membersCountText(context: Context, count: Int): String {
    return context.resources.getQuantityString(
        R.plurals.members_count_text, count,
        count, ""
    )
}
