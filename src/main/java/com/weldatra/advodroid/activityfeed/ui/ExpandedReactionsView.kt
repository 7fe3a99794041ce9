/*
 * Draws a like control for a feed item: a tap toggles the default reaction, and a drag opens a
 * reaction popup so the user can release on a specific reaction, with both choices reported
 * through onLikeClicked. Local state holds the liked flag and the chosen reaction, and effects
 * overwrite that state whenever the parameters change. While dragging, touchOffset and
 * rootRowOffset go to ReactionPopup, which gets a callback that stores an index in
 * selectedReactionIndex for the drag end to read. A tap or a release sets showExpandedView, which
 * runs reactionScaleLoop to pulse the row's scale and then clears the flag.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.ExpandedReaction
import com.weldatra.advodroid.ui.ReactionPopup
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.performHapticTick
import com.weldatra.advodroid.util.ui.UIUtil
import kotlinx.coroutines.launch

/**
 * Returns nothing itself. The caller learns of every change through onLikeClicked, which gets the
 * new liked flag and the chosen reaction's id, or null when no reaction matched.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ExpandedReactionsView(
    itemDescription: String,
    liked: Boolean,
    reactions: List<ExpandedReaction>?,
    tintColor: Color = Color.Black,
    baseColor: Color = Color.White,
    modifier: Modifier = Modifier,
    onLikeClicked: (Boolean, String?) -> Unit
) {
    val context = LocalContext.current
    val rootView = LocalView.current
    // Width in pixels for 120 dp on this device, passed to ReactionPopup.
    val expandedWidth = UIUtil.dpToPx(120f, context)
    // Pixel height of the display, used for the drag's vertical limit; 2405 px divides as integers
    // to give 240 px.
    val screenHeight = context.resources.displayMetrics.heightPixels

    // Local copy of the liked flag that a tap flips at once without waiting for the caller; the
    // effect below overwrites it whenever liked changes.
    var isLiked = remember { mutableStateOf(liked) }
    // Recomputed only when reactions changes; null when the list is null or no reaction is marked
    // as reacted.
    val selectedReactionInitial = remember(reactions) {
        reactions?.find { it.reacted }
    }
    // Starts as null and is filled only by the effect below, so the first frame shows the thumb
    // icon and the plain label even if a reaction was already chosen.
    val selectedReaction = remember {
        mutableStateOf<ExpandedReaction?>(null)
    }

    // Whenever the reacted reaction from the list changes, it replaces any choice made locally.
    LaunchedEffect(selectedReactionInitial) {
        selectedReaction.value = selectedReactionInitial
    }
    var isShowingReactionPopUp by remember { mutableStateOf(false) }
    var showExpandedView by remember { mutableStateOf(false) }
    var rootRowOffset by remember { mutableStateOf(Offset.Zero) }
    // -1 before any drag. Both drag end and drag cancel reset it to 0.
    var touchOffset by remember { mutableStateOf((-1f)) }
    // -1 means nothing is picked. It is set only through the popup callback, and drag end accepts
    // it only when it falls inside the list.
    var selectedReactionIndex by remember { mutableStateOf((-1)) }
    // Read by the outer row's scale modifier and written frame by frame by reactionScaleLoop.
    var scale = remember { mutableFloatStateOf(1f) }
    // Owns the pulse coroutine, so the pulse lives as long as this composable, not as long as a
    // single effect run.
    val scope = rememberCoroutineScope()
    // The drag's gesture block outlives recompositions, so it reads the latest list and callback.
    val currentReactions by rememberUpdatedState(reactions)
    val currentOnLikeClicked by rememberUpdatedState(onLikeClicked)
    LaunchedEffect(liked) {
        isLiked.value = liked
    }

    Row(
        modifier = modifier.scale(scale.floatValue),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(getDimen(R.dimen.half_padding))
    ) {
        // Uses the held reaction's title whenever one is set, even when not liked, because
        // unliking also stores the default reaction.
        val reactionText = selectedReaction.value?.title ?: context.getString(R.string.like)

        Row(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    // The popup's offset is measured from the layout it sits in, not the window
                    rootRowOffset = Offset(
                        x = 0f,
                        y = coordinates.positionInParent().y
                    )
                }
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (EventQueue.instance.shouldFire(EventQueue.eventSync)) {
                            // The haptic tick and the pulse happen on every tap that passes the
                            // event gate, even when updateAllowed refuses the change.
                            performHapticTick(rootView)
                            showExpandedView = true
                            if (UserUtils.updateAllowed(ApplicationConstants.UpdateEventType.LIKE)) {
                                isLiked.value = !isLiked.value
                                // The default reaction is stored both on like and on unlike, and
                                // its id goes to the callback either way.
                                selectedReaction.value = reactions?.find { it.default }
                                onLikeClicked(isLiked.value, selectedReaction.value?.id)
                            }
                        }
                    })
                .pointerInput(Unit) {
                    // The drag events come in order: start opens the popup, each move updates
                    // touchOffset, and release or cancel closes the popup.
                    detectDragGestures(
                        onDragStart = { isShowingReactionPopUp = true },
                        onDragEnd = {
                            val reactions = currentReactions
                            if (true == isShowingReactionPopUp && reactions != null) {
                                val index = selectedReactionIndex
                                // The gate and the bounds check must both pass. For example, an
                                // index of 3 with three reactions is rejected.
                                if (EventQueue.instance.shouldFire(EventQueue.eventRefresh) &&
                                    index >= 0 && index < reactions.size
                                ) {
                                    // If the getOrNull call yields null, no change is made and the
                                    // callback is not called.
                                    reactions.getOrNull(index)?.let { selected ->
                                        isLiked.value = true
                                        showExpandedView = true
                                        selectedReaction.value = selected
                                        currentOnLikeClicked(true, selected.id)
                                    }
                                }
                            }
                            isShowingReactionPopUp = false
                            touchOffset = 0f
                        },
                        onDragCancel = {
                            isShowingReactionPopUp = false
                            touchOffset = 0f
                        },
                        onDrag = { change, _ ->
                            change.consume()
                            touchOffset = change.position.x

                            // Close the popup once the finger drifts vertically from the row by more than a tenth
                            // of the window height (the pointer's position is relative to the row)
                            if (kotlin.math.abs(change.position.y) > screenHeight / 10) {
                                // Only hides the popup. The drag keeps running, so its end finds
                                // the popup already closed and selects nothing.
                                isShowingReactionPopUp = false
                            }
                        }
                    )
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(
                getDimen(R.dimen.half_padding)
            )
        ) {
            // The emoji appears only when the control is liked and a reaction is held; in every
            // other case the thumb icon is drawn.
            if (isLiked.value && selectedReaction.value != null) {
                // The font size is 4 dp below the box size, so a 24 dp box gives 20 sp.
                // EmojiSupportMatch.None leaves the emoji to the platform font.
                Text(
                    text = selectedReaction.value!!.emoji,
                    modifier = Modifier.size(getDimen(R.dimen.bottom_action_button_size)),
                    style = TextStyle(
                        fontSize = (getDimen(R.dimen.bottom_action_button_size) - 4.dp).value.sp,
                        platformStyle = PlatformTextStyle(emojiSupportMatch = EmojiSupportMatch.None)
                    )
                )
            } else
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_thumb_up_unfilled
                    ),
                    contentDescription = itemDescription,
                    modifier = Modifier.size(getDimen(R.dimen.bottom_action_button_size)),
                    tint = tintColor
                )
            // The label colour follows the liked parameter, not isLiked, so after a tap it changes
            // only when the caller passes the new value back in.
            val finalTextColor = if (liked) {
                Color(AssetManager.getPrimaryColor(context))
            } else {
                tintColor
            }

            Text(
                text = reactionText,
                color = finalTextColor,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
            )
        }
    }
    // The popup is composed only while a drag keeps it open and there is at least one reaction.
    if (isShowingReactionPopUp && !reactions.isNullOrEmpty()) {
        ReactionPopup(
            touchOffset,
            { selectedReactionIndex = it },
            rootRowOffset,
            expandedWidth,
            true,
            reactions,
            baseColor
        )
    }
    // Keyed on the flag: when onAnimationComplete clears it, the effect runs again and does
    // nothing. A tap during a pulse sets a flag that is already true, so it does not start a
    // second pulse.
    LaunchedEffect(showExpandedView) {
        if (showExpandedView)
            // Launched in the remembered scope, so the pulse still finishes after this effect is
            // cancelled by the key changing.
            scope.launch {
                reactionScaleLoop(
                    scale = scale,
                    onAnimationComplete = { showExpandedView = false }
                )
            }
    }
}
