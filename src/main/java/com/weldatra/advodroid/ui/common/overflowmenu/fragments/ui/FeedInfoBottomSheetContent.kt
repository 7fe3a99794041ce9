/*
 * Renders the body of a post's overflow bottom sheet from one PostDetailsViewModelState snapshot,
 * and hands every user action back to the caller through the callback lambdas instead of handling
 * it here. From top to bottom it shows an optional edit button over the drag handle, an optional
 * internal-only label, the post header with optional stats, categories and likes, and finally a
 * row with the flag and copy-link actions. Whether each section appears depends only on fields of
 * uiState, so the sheet changes as the caller supplies new state.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.Reaction
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.api.model.feed.ContentChannelInfo
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.PostDetailsViewModelState
import com.weldatra.advodroid.util.halfPadding
import com.weldatra.advodroid.util.mediumPadding
import com.weldatra.advodroid.util.mediumUpperOverPadding
import com.weldatra.advodroid.util.miniPadding
import com.weldatra.advodroid.util.standardPadding

/**
 * Used below as the width of the drag-handle divider, not as a height.
 */
val handleHeight = 34.dp

@Composable
fun FeedInfoBottomSheetContent(
    uiState: PostDetailsViewModelState,
    onEditClicked: () -> Unit,
    onChannelItemClicked: (ContentChannelInfo) -> Unit,
    onLikeClicked: (ReactionsResponse.Reaction) -> Unit,
    onMoreLikesClicked: () -> Unit,
    onFlagPostClicked: () -> Unit,
    onCopyLinkClicked: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(halfPadding()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box stacks the edit button and the handle in the same space, and the handle is
        // aligned to TopCenter so it stays centred whether or not the edit button is drawn.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Set the edit button for edit permission
            if (uiState.isEditable) {
                EditView(onEditClicked = onEditClicked)
            }
            // Display the sheet handle
            Divider(
                modifier = Modifier
                    .padding(top = miniPadding())
                    .width(handleHeight)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.Gray)
                    .align(Alignment.TopCenter),
                thickness = miniPadding(),
                color = Color.Gray,
            )
        }

        // Show the label for non public only post
        if (!uiState.isPublic) {
            // Horizontal padding uses mediumUpperOverPadding so the label is inset more than the
            // header column below, which uses standardPadding.
            InternalOnlyView(
                modifier = Modifier
                    .padding(start = mediumUpperOverPadding(), end = mediumUpperOverPadding())
                    .padding(top = halfPadding())
            )
        }

        // Post header content
        Column(
            modifier = Modifier.padding(standardPadding()),
            verticalArrangement = Arrangement.spacedBy(mediumPadding()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Post title and description
            PostHeader(ui = uiState.postDetails)

            // Show the post statistic info
            if (uiState.showStats) {
                // The stats section stays visible while loading, and PostStats gets isStatsLoading
                // to decide what to draw in the meantime.
                PostStats(
                    isLoading = uiState.isStatsLoading,
                    stats = uiState.stats
                )
            }

            // When categories is null the whole section is skipped; when it is present, the
            // section title is shown only if the description is not blank.
            uiState.categories?.let { contentChannelInfo ->
                PostCategories(
                    channels = contentChannelInfo,
                    showTitle = uiState.description.isNotBlank(),
                    isGuestMode = uiState.isGuestMode,
                    isRegistering = uiState.isRegistering,
                    onChannelItemClicked = { onChannelItemClicked(it) }
                )
            }

            if (uiState.hasLikes) {
                // Guest and registering flags are passed down so PostLikes can change its like
                // behaviour for those users; both callbacks are forwarded unchanged.
                PostLikes(
                    response = uiState.reactions,
                    isLoading = uiState.isLiking,
                    isGuest = uiState.isGuestMode,
                    isRegistering = uiState.isRegistering,
                    onLikeClicked = onLikeClicked,
                    onMoreLikesClicked = onMoreLikesClicked
                )
            }
        }

        // post flag or copy link
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = mediumPadding()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The flag button needs permission and a user who is neither a guest nor registering.
            // weight(1f, fill = false) lets it share the SpaceBetween row with the copy-link text
            // without stretching to fill its share.
            if (uiState.canFlag && !uiState.isGuestMode && !uiState.isRegistering) {
                FlagPostButton(
                    isLoading = uiState.isFlagged,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false),
                    onFlagPostClicked = onFlagPostClicked
                )
            }

            if (uiState.canCopyLink) {
                Text(
                    text = stringResource(id = R.string.copy_link),
                    color = colorResource(id = R.color.link_color),
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .clickableSingle(onClick = { onCopyLinkClicked() }),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    // Align to the end when sharing the row with the flag button
                    textAlign = TextAlign.End.takeIf {
                        // This repeats the flag-button condition above. When it holds, the link is
                        // aligned to the end, so it sits on the right opposite the flag button;
                        // otherwise it is aligned to the start. Change both places together.
                        uiState.canFlag && !uiState.isGuestMode && !uiState.isRegistering
                    } ?: TextAlign.Start
                )
            }
        }
    }
}
