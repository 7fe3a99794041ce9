/*
 * Renders the action area under a feed or content item: an optional reactions summary row, a
 * divider, and a row holding like or reaction, comment, bookmark, share and more-options controls.
 * FeedActionBottomBar keeps a reaction count, taken either from the summed reaction counts or from
 * the like count, and uses it to decide whether ReactionsCountView appears and whether the divider
 * gets top padding. ReactionsCountView can fetch a summary string once through loadActionSummary,
 * but only for the CONTENT type, and shows a shimmer while it waits. It then builds its emoji
 * string with buildReactionNames and its label with buildActionSummary. Clicks go back to the
 * caller through lambda parameters; ActionBarItem forwards a click only when EventQueue allows it.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.ExpandedReaction
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.text.formatCount
import timber.log.Timber

/**
 * Bottom bar item: an icon with an optional count next to it, clickable with a borderless ripple.
 */
@Composable
fun ActionBarItem(
    iconRes: Int,
    contentDescription: String?,
    count: Int?,
    tint: Color = Color.Black,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Read once and shared by both branches, so counted and icon-only items use the same ripple
    // radius.
    val rippleRadius = dimensionResource(id = R.dimen.compose_ripple_radius)
    // A non-null count selects the icon-plus-count Row. Null gives a bare 18dp icon, which is how
    // the share item is drawn.
    if (count != null) {
        // The clickable is applied to the whole Row, so tapping the count text triggers the same
        // action as tapping the icon. The remembered interaction source survives recomposition.
        val actualModifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = false,
                    radius = rippleRadius
                )
            ) {
                // Only forwarded when the event queue lets the click through
                val queue = EventQueue.instance
                if (queue.shouldFire(EventQueue.eventQuick)) {
                    onClick()
                }
            }
        Row(
            modifier = actualModifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(
                    dimensionResource(id = R.dimen.bottom_action_button_size)),
                tint = tint
            )
            // A zero count renders as empty text instead of "0". The Text stays in the Row, so the
            // 8dp spacing after the icon still applies.
            Text(
                text = if (count == 0) ""
                else count.toString(),
                color = tint,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    } else { // Icon only, without a count
        // Size comes before clickable in this chain, so the touch and ripple area is the 18dp icon
        // itself. Any padding passed in through modifier sits outside the clickable area.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            modifier = modifier
                .size(18.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(
                        bounded = false,
                        radius = rippleRadius
                    )
                ) {
                    // Uses the same EventQueue gate as the counted branch, so rapid taps are
                    // filtered the same way.
                    val queue = EventQueue.instance
                    if (queue.shouldFire(EventQueue.eventQuick)) {
                        onClick()
                    }
                },
            tint = tint
        )
    }

}

/**
 * Builds the full bottom bar. When customAction is non-blank, it replaces the like, comment,
 * bookmark and share group. useNewReactions switches between the emoji reaction picker and the
 * plain like button, and between reaction sums and likeCount.
 */
@Composable
fun FeedActionBottomBar(
    shouldShowComments: Boolean,
    showShare: Boolean,
    commentCount: String?,
    likeCount: Int?,
    isLiked: Boolean,
    isBookmarked: Boolean,
    isShare: Boolean,
    customAction: String?,
    status: String?,
    useNewReactions: Boolean,
    reactions: List<ExpandedReaction>? = emptyList(),
    onLikeClicked: (Boolean, String?) -> Unit,
    onCommentClick: () -> Unit,
    onBookmarkClicked: () -> Unit,
    onShareClicked: () -> Unit,
    onMoreOptionsClicked: () -> Unit,
    onLikeCountClicked: () -> Unit,
    primaryColor: Color = Color.Black,
    primaryBackgroundColor: Color = Color.White,
    actionBottomBarType: ActionBottomBarType,
    actionListModifier: Modifier = Modifier,
    loadActionSummary: (suspend () -> String?)? = null
) {
    Column(modifier = Modifier
        .fillMaxWidth()
    ) {
        // Initial value example: with useNewReactions and reaction counts 3 and 2 this is 5. In
        // the legacy mode a null likeCount gives 0.
        var reactionCount by remember { mutableIntStateOf(if (useNewReactions) reactions?.sumOf { it.count } ?: 0 else likeCount ?: 0) }
        // Re-runs when isLiked, reactions, reactionCount or likeCount change, applying the same
        // formula as the initial value.
        LaunchedEffect(isLiked, reactionCount, reactions, likeCount) {
            // reactionCount is one of the keys, so the effect restarts once after its own write.
            // Writing an equal int leaves the key unchanged, so the loop stops there.
            reactionCount = if (useNewReactions) reactions?.sumOf { it.count } ?: 0 else likeCount ?: 0
        }
        // The summary row appears, animated, only while the computed count is positive.
        AnimatedVisibility(visible = reactionCount > 0) {
            ReactionsCountView(
                actionListModifier,
                isLiked,
                reactionCount,
                reactions,
                useNewReactions,
                primaryColor,
                primaryBackgroundColor,
                actionBottomBarType,
                { onLikeCountClicked() },
                loadActionSummary
            )
        }
        // Top half-padding is added only when there is no summary row above and the type is FEED,
        // so the divider is not flush with the content.
        HorizontalDivider(
            modifier = if (reactionCount == 0 && actionBottomBarType == ActionBottomBarType.FEED)
                Modifier.padding(top = dimensionResource(id = R.dimen.half_padding))
            else
                Modifier,
            thickness = 1.dp,
            color = colorResource(id = R.color.grey_5)
        )
        Row(
            modifier = actionListModifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.half_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A non-blank customAction shows an info icon and bold text instead of the interactive
            // controls. The more-options icon below can still appear.
            if (customAction != null && customAction.isNotBlank()) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = customAction,
                    modifier = Modifier.size(
                        dimensionResource(id = R.dimen.bottom_action_button_size)
                    ),
                    tint = primaryColor
                )
                Text(
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.half_padding)),
                    text = customAction,
                    color = primaryColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                    )
                // The weighted spacer pushes the more-options icon to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
            } else {
                // The reaction picker passes both the reacted flag and the chosen reaction. The
                // legacy LikeButton always reports null as the reaction.
                if (useNewReactions) {
                    ExpandedReactionsView(
                        stringResource(id = R.string.like),
                        isLiked,
                        reactions,
                        primaryColor,
                        primaryBackgroundColor,
                        Modifier.padding(
                            end = dimensionResource(id = R.dimen.standard_padding)
                        )
                    ) { reacted, reaction -> onLikeClicked(reacted, reaction) }
                } else {
                    LikeButton(
                        stringResource(id = R.string.like),
                        likeCount ?: 0,
                        isLiked,
                        primaryColor,
                        Modifier.padding(
                            end = dimensionResource(id = R.dimen.standard_padding)
                        )
                    ) { liked -> onLikeClicked(liked, null) }
                }
                // commentCount arrives as a String and is parsed with toInt. Null becomes 0, which
                // ActionBarItem shows as an empty label.
                if (shouldShowComments) {
                    ActionBarItem(
                        iconRes = R.drawable.ic_chat_bubble,
                        contentDescription = stringResource(id = R.string.comments),
                        count = commentCount?.toInt() ?: 0,
                        tint = primaryColor,
                        onClick = { onCommentClick() }
                    )
                }
                // Separates the left group (like, comments) from the right-aligned bookmark, share
                // and more-options controls.
                Spacer(modifier = Modifier.weight(1f))
                BookmarkButton(
                    isBookmarked,
                    Modifier.padding(end = 16.dp),
                    primaryColor
                ) { onBookmarkClicked() }
                if (showShare) {
                    ActionBarItem(
                        iconRes = R.drawable.ic_share,
                        contentDescription = stringResource(id = R.string.share),
                        count = null,
                        tint = if (isShare) {
                            // When isShare is true, the share icon takes the brand color that
                            // AssetManager resolves for the current context. Otherwise it uses
                            // primaryColor like the other icons.
                            Color(AssetManager.getBrandColor(LocalContext.current))
                        } else {
                            primaryColor
                        },
                        modifier = Modifier.padding(
                            end = dimensionResource(id = R.dimen.standard_padding)
                        ),
                        onClick = { onShareClicked() }
                    )
                }
            }
            // Shown for any non-null status except exactly "archived"; a null status hides it. Its
            // click calls onMoreOptionsClicked directly, without the EventQueue gate that
            // ActionBarItem uses.
            if (status != null && !status.contentEquals("archived")) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_more_vert),
                    contentDescription = stringResource(id = R.string.more_info),
                    modifier = Modifier
                        .size(
                            dimensionResource(id = R.dimen.bottom_action_button_size)
                        ).clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(
                                bounded = false,
                                radius = dimensionResource(id = R.dimen.compose_ripple_radius)
                            )
                        ) {
                            onMoreOptionsClicked()
                        },
                    tint = primaryColor
                )
            }
        }
    }
}

/**
 * Clickable summary row with the top reaction emojis (or a like icon) and the count label.
 * While the action summary is being loaded a shimmer is shown instead.
 */
@Composable
fun ReactionsCountView(
    modifier: Modifier,
    isReacted: Boolean,
    count: Int,
    reactions: List<ExpandedReaction>?,
    useNewReactions: Boolean,
    primaryColor: Color = colorResource(id = R.color.grey_90),
    primaryBackgroundColor: Color = Color.White,
    actionBottomBarType: ActionBottomBarType,
    onReactionsCountClicked: () -> Unit,
    loadActionSummary: (suspend () -> String?)? = null,
) {
    // Captured during composition because buildActionSummary runs inside a derivedStateOf lambda
    // and needs resources from it.
    val context = LocalContext.current
    // Recomputed when reactions, useNewReactions or isReacted change. The result is null in legacy
    // mode, and the null is rendered as "" below.
    val names by remember(reactions, useNewReactions, isReacted) { derivedStateOf { buildReactionNames(useNewReactions, reactions) } }
    // Holds the loaded summary text; it stays blank until a load returns a non-null value.
    val actionSummary = remember { mutableStateOf("") }
    var gettingSummary by remember { mutableStateOf(false) }
    // Keyed on Unit, so the load is tried once while this view stays in composition. Later changes
    // to count or isReacted do not trigger a new attempt.
    LaunchedEffect(Unit) {
        // When the only reaction is the viewer's own, the label reads as "you reacted" and a
        // summary would add nothing.
        if (isReacted && count == 1) return@LaunchedEffect
        // A load also needs the CONTENT type, a positive count, no summary yet and a loader.
        // Checking gettingSummary avoids starting a second load.
        if (gettingSummary || actionBottomBarType != ActionBottomBarType.CONTENT || count <= 0 ||
            actionSummary.value.isNotBlank() || loadActionSummary == null) return@LaunchedEffect
        // Set before the suspend call so the shimmer replaces the row during loading. The finally
        // block restores the row whether the call succeeds or throws.
        gettingSummary = true
        try {
            // A null result is stored as "", which makes buildActionSummary fall back to the plain
            // count plural.
            actionSummary.value = loadActionSummary() ?: ""
        } catch (e: Exception) {
            // Any exception is only logged, and the row then shows the fallback label.
            Timber.e(e)
        } finally { gettingSummary = false }
    }
    // actionSummary.value is a key, so the label is rebuilt when the load completes. names is also
    // a key even though the builder does not read it.
    val likeLabel by remember(actionSummary.value, count, useNewReactions, isReacted, actionBottomBarType, names) {
        derivedStateOf {
            buildActionSummary(
                count = count,
                useNewReactions = useNewReactions,
                type = actionBottomBarType,
                isReacted = isReacted,
                context = context,
                actionSummary = actionSummary
            )
        }
    }
    // This block and the shimmer below use opposite conditions, so exactly one of them is visible
    // at a time.
    AnimatedVisibility(visible = !gettingSummary) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickableSingle(indication = androidx.compose.material3.ripple(bounded = true)) {
                    onReactionsCountClicked()
                }
                .padding(horizontal = dimensionResource(id = R.dimen.half_padding)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.half_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Legacy mode shows a thumb icon, filled when the viewer has reacted. New mode shows
            // up to three emojis spaced 6sp apart.
            if (!useNewReactions) {
                Icon(
                    painter = painterResource(
                        id = if (isReacted) R.drawable.ic_thumb_up_filled else R.drawable.ic_thumb_up_unfilled
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = primaryColor
                )
            } else {
                Text(
                    text = names ?: "",
                    style = MaterialTheme.typography.bodyMedium.copy(letterSpacing = 6.sp)
                )
            }
            Row {
                // The loaded summary appears only in new-reactions mode and only when the viewer
                // has not reacted. A weight without fill lets it shrink with an ellipsis, which
                // keeps the count label visible.
                if (!isReacted && actionSummary.value.isNotEmpty() && useNewReactions) {
                    Text(
                        text = actionSummary.value,
                        modifier = Modifier.weight(1f, fill = false),
                        color = primaryColor,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Shows empty text for a zero count even though buildActionSummary already returns
                // "" for that case.
                Text(
                    text = if (count == 0) "" else likeLabel,
                    modifier = Modifier,
                    color = primaryColor,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
    AnimatedVisibility(visible = gettingSummary) {
        // Any non-white background gets a darker grey shimmer; white gets a light grey one.
        val shimmerColor = if (primaryBackgroundColor != Color.White) {
            colorResource(id = R.color.grey_70)
        } else {
            colorResource(id = R.color.grey_10)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .background(rememberShimmerBrush(shimmerColor))
        )
    }
}

/**
 * Returns null in legacy mode, for null reactions, or when no reaction has a positive count.
 * Example: counts A=0, B=5, C=2, D=7, E=1 drop A, sort to D, B, C, E, keep three, and join the
 * emojis of D, B and C with no separator.
 */
private fun buildReactionNames(useNewReactions: Boolean, reactions: List<ExpandedReaction>?): String? {
    if (!useNewReactions || reactions == null) return null
    return reactions.filter { it.count > 0 }
        .takeIf { it.isNotEmpty() }
        ?.sortedByDescending { it.count }
        ?.take(3)
        ?.joinToString("") { it.emoji }
}

/**
 * Chooses the label string from mode, type, isReacted and whether a summary was loaded. Example:
 * new reactions, CONTENT, reacted, count 4 gives you_and_other_reactions for quantity 3, with
 * formatCount(3) as the argument. FEED type always uses the plain count plural.
 */
private fun buildActionSummary(
    count: Int,
    useNewReactions: Boolean,
    type: ActionBottomBarType,
    isReacted: Boolean,
    context: Context,
    actionSummary: MutableState<String>
): String {
    // Zero or negative counts give an empty label, before any resource lookup.
    if (count <= 0) return ""
    return if (useNewReactions) {
        if (type == ActionBottomBarType.CONTENT) {
            if (isReacted) {
                // For count 1 the viewer is the only reactor. Otherwise the plural counts everyone
                // else, so count minus one is both the quantity and the formatted argument.
                if (count == 1) context.resources.getString(R.string.you_reacted) else context.resources.getQuantityString(R.plurals.you_and_other_reactions, count - 1, formatCount(count - 1))
            } else {
                // Without a summary, the label falls back to the total count plural. With a
                // summary, it names others through someone_reacted or other_reactions, passing ""
                // as the name argument.
                if (actionSummary.value.isBlank()) context.resources.getQuantityString(R.plurals.reaction, count, formatCount(count)) else {
                    if (count == 1) context.resources.getString(R.string.someone_reacted, "") else context.resources.getQuantityString(R.plurals.other_reactions, count - 1, "", formatCount(count - 1))
                }
            }
        } else context.resources.getQuantityString(R.plurals.reaction, count, formatCount(count))
    } else {
        if (type == ActionBottomBarType.CONTENT) {
            if (isReacted) {
                // Unlike the other branches, the count argument to you_and_other_likes is the raw
                // count minus one, not a formatCount result.
                if (count == 1) context.resources.getString(R.string.liked_by_you) else context.resources.getQuantityString(R.plurals.you_and_other_likes, count - 1, count - 1)
            } else {
                if (actionSummary.value.isBlank()) context.resources.getQuantityString(R.plurals.likes, count, formatCount(count)) else {
                    // In legacy mode the loaded summary text itself is the first format argument.
                    // For example, count 3 gives other_liked with the summary and formatCount(2).
                    if (count == 1) context.resources.getString(R.string.liked_by_someone, actionSummary.value) else context.resources.getQuantityString(R.plurals.other_liked, count - 1, actionSummary.value, formatCount(count - 1))
                }
            }
        } else context.resources.getQuantityString(R.plurals.likes, count, formatCount(count))
    }
}
