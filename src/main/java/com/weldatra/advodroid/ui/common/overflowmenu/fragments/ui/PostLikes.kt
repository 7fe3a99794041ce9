/*
 * Renders the likes section of a post. PostLikes chooses between a loading indicator, an avatar
 * row for signed-in users, and a locked message for guests or registering users. For the avatar
 * row, it works out how many avatars fit in three quarters of the screen width. It passes that
 * count, the number of likes left over and whether a "more" link is needed to LikeAvatarContainer,
 * which draws the avatars and forwards taps through the two callbacks.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.ui.common.profileAvatar
import com.weldatra.advodroid.util.formatedText
import com.weldatra.advodroid.util.halfPadding
import com.weldatra.advodroid.util.miniHalfPadding
import com.weldatra.advodroid.util.standardPadding

/**
 * Reads likes from index 0 up to maxVisible, so maxVisible must not exceed likes.size; PostLikes
 * keeps to this by clamping it first.
 */
@Composable
fun LikeAvatarContainer(
    likes: List<ReactionsResponse.Reaction>,
    maxVisible: Int,
    remaining: Int,
    hasMore: Boolean,
    onLikeClicked: (ReactionsResponse.Reaction) -> Unit,
    onMoreLikesClicked: () -> Unit
) {
    // The minimum height fits one avatar plus a small gap, so the row keeps its height when it
    // holds only the text link.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = handleHeight + miniHalfPadding()),
        horizontalArrangement = Arrangement.spacedBy(miniHalfPadding()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        (0 until maxVisible).forEach { index ->
            likes[index].apply {
                // Inside apply, `this` is the reaction, so onLikeClicked receives the exact
                // reaction whose avatar was tapped.
                profileAvatar(avatarInfo = userAvatarInfo, modifier = Modifier.size(handleHeight),
                    onClick = {
                        onLikeClicked(this)
                    })
            }
        }
        if (hasMore) {
            // remaining is shown only when hasMore is true and is formatted into more_string as
            // its single argument.
            Text(formatedText(R.string.more_string, arrayOf(remaining)),
                modifier = Modifier.clickable {
                    onMoreLikesClicked()
                }, color = colorResource(id = R.color.link_color))
        }
    }
}

@Composable
fun PostLikes(response: ReactionsResponse?, isLoading: Boolean, isGuest: Boolean, isRegistering: Boolean, onLikeClicked: (ReactionsResponse.Reaction) -> Unit, onMoreLikesClicked: () -> Unit) {
    // Padding above, the avatar, the row gap and a bottom padding; remember has no key, so the
    // state keeps the value computed on first composition.
    val likeCardMinHeight = halfPadding() + handleHeight + miniHalfPadding() + standardPadding()
    val transparentLikeCard = remember {
        mutableStateOf(likeCardMinHeight)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = transparentLikeCard.value)
            .padding(top = halfPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when {
            isLoading -> {
                // Uses the same height as the card minimum, so the card does not change size when
                // loading ends.
                ContentLoadingIndicator(modifier = Modifier.fillMaxWidth().height(transparentLikeCard.value).wrapContentSize(Alignment.Center))
            }
            // The when branches are checked in order, so isLoading wins over the guest and
            // registering flags.
            isGuest.not() && isRegistering.not() -> {

                // A signed-in user with no response gets an empty column at the minimum height.
                if(response == null) return@Column

                // Get like count & like avatar list
                val likeCount = response.reactionInfo.total
                val likeAvatarList = response.reactions


                // Checking available space on the screen & must be shown at 75% width of screen
                // Scenario 1: If a screen has enough space to display like avatars, then show all like images
                // Scenario 2: If a screen space is less then it will calculate available space and show like and 'x' more based on remaining likes
                // Calculating maxVisible like avatar image to be shown in the row
                val availableWidth = (LocalConfiguration.current.screenWidthDp.dp * 0.75f) - standardPadding()
                // Dp divided by Dp gives a Float that toInt truncates; for example, 284dp of space
                // with 40dp per avatar slot gives 7.
                val maxVisible = (availableWidth / (handleHeight + miniHalfPadding())).toInt()

                // Compares the total count with maxVisible, not finalVisible: a total of 10 with 5
                // loaded reactions and maxVisible 7 gives hasMore true and remaining 5.
                val hasMore = likeCount > maxVisible

                if (likeAvatarList.isNotEmpty()) {
                    Text(stringResource(R.string.likes).uppercase(), Modifier.padding(bottom = halfPadding()),
                        fontSize = 12.sp, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.caption)
                    // Clamps to the loaded list size so LikeAvatarContainer never indexes past the
                    // list.
                    val finalVisible = if (maxVisible > likeAvatarList.size) {
                        likeAvatarList.size
                    } else {
                        maxVisible
                    }

                    LikeAvatarContainer(likeAvatarList, finalVisible, likeCount - finalVisible, hasMore, onLikeClicked, { onMoreLikesClicked() })
                }
            }
            else -> {
                // Reached only when not loading and at least one flag is set; the guest message
                // takes priority over the registering message.
                Text(stringResource(R.string.likes).uppercase(), Modifier.padding(bottom = halfPadding()),
                    fontSize = 12.sp, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.caption)
                if (isGuest) {
                    LockedList(R.string.guest_mode_likes_list)
                } else if (isRegistering) {
                    LockedList(R.string.registering_mode_likes_list)
                }
            }
        }
    }
}
