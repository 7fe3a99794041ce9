/*
 * Renders the action area under a feed item from the `ContentActionViewModel`'s `uiState`: an
 * optional approval block, an acknowledge button, a translate link and the like/comment/share
 * bottom bar. Acknowledge enablement, acknowledge label, current approval and the
 * approve-or-reject choice are held in remembered `MutableState` values, and `LaunchedEffect`
 * blocks re-sync them when the feed flags, the pending-action flag or the approval state change.
 * Approval runs in two steps: approve or reject records the choice and marks an action pending,
 * then the dialog's confirm handler pushes a copied `Approval` with the new state back to the view
 * model and fires the matching callback. Acknowledging updates the local state at once, without
 * waiting for a new `uiState`.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.feed.Approval
import com.weldatra.advodroid.api.model.feed.ApprovalState
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.note.ContentActionUIState
import com.weldatra.advodroid.note.ContentActionViewModel
import com.weldatra.advodroid.notificationcenter.ui.ApproveAlertDialog
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.util.getDimen
import org.apache.commons.lang3.StringUtils

/**
 * Feed-driven sections are drawn only when `uiState.feed` is non-null. The approval block is drawn
 * only when the remembered approval is non-null. The bottom bar is hidden while approval buttons
 * are shown and for items of type "message".
 */
@Composable
fun ContentActionBar(
    contentActionViewModel: ContentActionViewModel,
    modifier: Modifier = Modifier,
    onLikeClicked: (isLiked: Boolean, reactionType: String) -> Unit?,
    onTranslateClicked: ((Feed?, Context?) -> Unit?)? = null,
    onCommentClick: () -> Unit?,
    onBookmarkClicked: () -> Unit?,
    onShareClicked: () -> Unit,
    onMoreOptionsClicked: () -> Unit,
    onLikeCountClicked: () -> Unit?,
    primaryColor: Color = Color.Black,
    secondaryColor: Color = Color.White,
    onApproved: (() -> Unit?)? = null,
    onRejected: (() -> Unit?)? = null,
    onAcknowledgementClicked: () -> Unit?
) {
    val context = LocalContext.current
    val uiState: ContentActionUIState by contentActionViewModel.uiState.collectAsState()
    val feed: Feed? = uiState.feed
    val isProgressShowing = uiState.isActionPending
    // `remember` has no keys, so this initial value is computed only on first composition; the
    // `LaunchedEffect` below keeps it current afterwards.
    val enableAcknowledge = remember {
        mutableStateOf(
            feed?.enableAcknowledgeButton() == true && isProgressShowing.not()
        )
    }
    val showApproval = remember {
        mutableStateOf(
            feed?.showApprovalButtons() == true && isProgressShowing.not()
        )
    }
    // The extension accepts a null receiver and yields an empty label then, so a feed still
    // loading renders as "".
    val acknowledgeLabel =
        remember { mutableStateOf(feed.resolveAcknowledgeLabel(isProgressShowing)) }

    // Local copy of the approval so the dialog's confirm handler and the approval block read the
    // same value between `uiState` emissions.
    val approval = remember {
        mutableStateOf(uiState.approval)
    }
    // Defaults to approve; `onApproveClicked` or `onRejectClicked` overwrite it before the
    // dialog's confirm handler reads it.
    val approveChosen = remember {
        mutableStateOf(true)
    }
    // Keyed on the feed's acknowledge flag and the pending flag, so the button is disabled and the
    // label swapped while an action is pending, then restored when it ends.
    LaunchedEffect(key1 = uiState.feed?.enableAcknowledgeButton(), key2 = isProgressShowing) {
        enableAcknowledge.value = feed?.enableAcknowledgeButton() == true && isProgressShowing.not()
        acknowledgeLabel.value = feed.resolveAcknowledgeLabel(isProgressShowing)
    }
    // update approval when ever user perform approval
    LaunchedEffect(
        key1 = uiState.feed?.showApprovalButtons(),
        key2 = isProgressShowing,
        key3 = uiState.approval?.approvalState
    ) {
        showApproval.value = feed?.showApprovalButtons() == true && isProgressShowing.not()
        // Also keyed on `approvalState`, so a changed approval from the view model replaces the
        // local copy even when the other two keys stay the same.
        updateApproval(approval, uiState.approval)
    }

    // `approved` is read at composition, so the dialog reflects whichever button set
    // `approveChosen` last. Dismissing leaves that choice untouched.
    ApproveAlertDialog(
        viewModel = contentActionViewModel,
        approved = isApproveChosen(approveChosen),
        onConfirm = {
            handleApprovalDecision(
                approveChosen = approveChosen,
                approval = approval,
                model = contentActionViewModel,
                feed = feed,
                onApproved = onApproved,
                onRejected = onRejected
            )
        },
        onDismiss = { doNothing() },
    )
    Column(modifier = modifier) {
        // A non-null approval both shows the divider and drives `ApproveBlock`; a null one hides
        // the whole section.
        val approvalStatus = getApprovalValue(approval)
        approvalStatus?.let {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(color = secondaryColor)
            )
            getApprovalValue(approval)?.run {
                ApproveBlock(
                    approvalData = this,
                    onApprove = { onApproveClicked(contentActionViewModel, approveChosen) },
                    onReject = { onRejectClicked(contentActionViewModel, approveChosen) }
                )
            }
        }

        // `acknowledged` reads the live feed while `enabled` reads local state, because a click
        // disables the button before the feed changes.
        if (feed != null && feed.showAcknowledgeButton()) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(color = colorResource(R.color.feed_bar_divider))
            )
            AcknowledgeButton(
                enabled = isAcknowledgeEnabled(enableAcknowledge),
                acknowledged = uiState.feed?.enableAcknowledgeButton() == false,
                acknowledgeText = getAcknowledgeLabelValue(acknowledgeLabel),
                labelColor = primaryColor,
                onAcknowledgementClicked = {
                    onAcknowledgeClicked(
                        onclick = onAcknowledgementClicked,
                        feed = feed,
                        enableAcknowledge = enableAcknowledge,
                        acknowledgeLabel = acknowledgeLabel
                    )
                }
            )
        }
        // The link appears only when the item is translatable and a translate handler was
        // supplied; `isTranslated` chooses the link's state.
        if (feed != null && feed.isTranslatable && null != onTranslateClicked) {
            val translated = feed.attributes?.isTranslated ?: false
            TranslateTextLink(
                translated,
                Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.mini_padding)
                    )
                    .padding(
                        top = getDimen(R.dimen.half_padding),
                        bottom = getDimen(R.dimen.half_padding),
                        start = getDimen(R.dimen.half_padding)
                    ),
                {
                    onTranslateClicked(feed, context)
                }
            )
        }
        // Approval and the normal actions are mutually exclusive: an item awaiting approval shows
        // only the approval block, not likes or comments.
        if (feed != null && !feed.showApprovalButtons() && !"message".contentEquals(feed.type)) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(color = colorResource(R.color.feed_bar_divider))
            )
            FeedActionBottomBar(
                shouldShowComments = feed.commentable,
                showShare = feed.attributes?.canShare ?: false,
                commentCount = feed.commentCount,
                likeCount = feed.reactionCounts?.likes,
                isLiked = feed.attributes?.isLiked ?: false,
                isBookmarked = feed.attributes?.isBookmarked ?: false,
                isShare = feed.isSharedToSocialNetworks,
                customAction = if (!feed.isPublished && feed.attributes.approval == null) {
                    // An unpublished item with no approval shows its publication-state text as the
                    // custom action; any other item gets `null` here.
                    uiState.feed?.attributes?.getPublicationStateString()
                } else {
                    null
                },
                status = feed.attributes?.publicationState,
                useNewReactions = contentActionViewModel.featureFlagCacheManager.isExpandedReactionTypesEnabled,
                reactions = feed.attributes.expandedReactions,
                onLikeClicked = { liked, reaction -> onLikeClicked(liked, reaction ?: "") },
                onCommentClick = { onCommentClick() },
                onBookmarkClicked = { onBookmarkClicked() },
                onShareClicked = onShareClicked,
                onMoreOptionsClicked = onMoreOptionsClicked,
                onLikeCountClicked = { onLikeCountClicked() },
                primaryColor = primaryColor,
                primaryBackgroundColor = secondaryColor,
                actionBottomBarType = ActionBottomBarType.CONTENT,
                loadActionSummary = {
                    contentActionViewModel.getReactedUsers(feed.attributes.id, feed.id, null, 1)
                },
                actionListModifier = Modifier
                    .background(color = Color.Transparent)
                    .padding(
                        horizontal = getDimen(R.dimen.medium_upper_over_padding)
                    )
                    .padding(
                        vertical = getDimen(R.dimen.half_padding)
                    )
            )
        }
    }
}

/**
 * Picks the label shown on the acknowledge button for the given feed item.
 */
fun Feed?.resolveAcknowledgeLabel(isProgressShowing: Boolean): String {
    // Choice order, for example: an ARTICLE with a non-empty `scrollLabel` gets that label. A
    // NOTE, or an IMAGE with exactly one shareable URL, gets `label`. Any other type with a
    // non-empty `actionRequiredLabel` gets `label` when idle and `actionRequiredLabel` while an
    // action is pending. An item that no longer needs acknowledging gets `ackedLabel`, or "".
    if (this == null) return ""
    val acknowledgement = attributes.acknowledgement
    return if (enableAcknowledgeButton()) {
        // Uses `isNotEmpty`, so an empty `scrollLabel` falls through to the later branches rather
        // than giving a blank label.
        if (attributes.contentType == SubmitContentType.ARTICLE && StringUtils.isNotEmpty(acknowledgement.scrollLabel)) {
            acknowledgement.scrollLabel ?: ""
        } else if (attributes.contentType != SubmitContentType.NOTE &&
            (attributes.contentType != SubmitContentType.IMAGE || attributes.shareableImageUrls.size != 1) &&
            !StringUtils.isEmpty(attributes.acknowledgement.actionRequiredLabel)
        ) {
            if (!isProgressShowing) {
                acknowledgement.label!!
            } else {
                acknowledgement.actionRequiredLabel
            }
        } else {
            acknowledgement.label
        }
    } else {
        // Safe call plus elvis, so a missing acknowledgement or `ackedLabel` yields an empty
        // label.
        acknowledgement?.ackedLabel ?: ""
    }
}

/**
 * These small getters and setters wrap `MutableState` reads and writes so the top-level helpers
 * below share one access path.
 */
internal fun getApprovalValue(state: MutableState<Approval?>) = state.value

internal fun setApprovalValue(state: MutableState<Approval?>, value: Approval?) {
    state.value = value
}

internal fun isApproveChosen(state: MutableState<Boolean>) = state.value

internal fun setApproveChosenValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun isAcknowledgeEnabled(state: MutableState<Boolean>) = state.value

internal fun getAcknowledgeLabelValue(state: MutableState<String>) = state.value

internal fun onAcknowledgeClicked(
    onclick: () -> Unit?,
    feed: Feed,
    enableAcknowledge: MutableState<Boolean>,
    acknowledgeLabel: MutableState<String>
) {
    // The caller's handler runs first, then the button is disabled locally so it cannot be tapped
    // again before the feed updates.
    onclick.invoke()
    setAcknowledgeEnabledValue(enableAcknowledge, false)
    feed.attributes?.acknowledgement?.let {
        // Switches to the acknowledged label right away. A null `ackedLabel` becomes "".
        setAcknowledgeLabelValue(acknowledgeLabel, it.ackedLabel.orEmpty())
        // Mutates the shared `Feed` instance in place, so other readers of this same object see
        // `acknowledgedAt` set without a new state emission.
        it.acknowledgedAt = "1"
    }
}

internal fun setAcknowledgeEnabledValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setAcknowledgeLabelValue(state: MutableState<String>, value: String) {
    state.value = value
}

fun onApproveClicked(model: ContentActionViewModel, state: MutableState<Boolean>) {
    // The choice must be stored before marking the action pending, since the dialog's confirm
    // handler reads it to decide between approve and reject.
    setApproveChosenValue(state, true)
    model.setActionPending()
}

fun onRejectClicked(model: ContentActionViewModel, approveChosen: MutableState<Boolean>) {
    // Same order as approve: store `false`, then mark pending.
    setApproveChosenValue(approveChosen, false)
    model.setActionPending()
}

internal fun updateApproval(state: MutableState<Approval?>, value: Approval?) {
    setApprovalValue(state, value)
}

/**
 * Sends the view model a copy of the current approval with its state set, so the remembered
 * instance is not mutated. With no approval, `null` is passed. The callback runs after
 * `updateState`.
 */
private fun handleApprovalDecision(
    approveChosen: MutableState<Boolean>,
    approval: MutableState<Approval?>,
    model: ContentActionViewModel,
    feed: Feed?,
    onApproved: (() -> Unit?)?,
    onRejected: (() -> Unit?)?
) {
    // `true` means the last tap was approve. It is also the default when no button was tapped.
    if (isApproveChosen(approveChosen)) {
        model.updateState(
            feed = feed,
            approval = getApprovalValue(approval)?.copy()?.apply {
                approvalState = ApprovalState.APPROVED.state
            }
        )
        onApproved?.invoke()
    } else {
        model.updateState(
            feed = feed,
            approval = getApprovalValue(approval)?.copy()?.apply {
                approvalState = ApprovalState.REJECTED.state
            }
        )
        onRejected?.invoke()
    }
}

/**
 * Empty dismiss handler for the dialog; nothing is reset on dismiss.
 */
private fun doNothing() {}
