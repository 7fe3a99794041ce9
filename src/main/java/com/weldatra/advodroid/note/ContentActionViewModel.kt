package com.weldatra.advodroid.note

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.api.model.feed.Acknowledgement
import com.weldatra.advodroid.api.model.feed.Approval
import com.weldatra.advodroid.api.model.feed.ApprovalState
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.FeatureFlagCacheManager
import com.weldatra.advodroid.contentlists.cards.datamodels.ReactionLikeCardDataModel
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class ContentActionViewModel @Inject constructor(
    var featureFlagCacheManager: FeatureFlagCacheManager,
    private val feedRepository: FeedRepository
) : ViewModel() {
    /**
     * Whether a content action is currently in progress
     */
    private val actionPendingFlag = MutableStateFlow(false)
    /**
     * This is kept apart from contentState, so setting or clearing it never changes
     * isActionPending in uiState.
     */
    val actionPendingState: StateFlow<Boolean> = actionPendingFlag.asStateFlow()

    private val contentState = MutableStateFlow(ContentViewModelState())
    /**
     * Eagerly keeps this collecting for the ViewModel's lifetime, and the initial value is built
     * from contentState, so the first read already matches it.
     */
    val uiState: StateFlow<ContentActionUIState> =
        contentState.map(ContentViewModelState::toContentActionUIState)
            .stateIn(
                viewModelScope, SharingStarted.Eagerly,
                contentState.value.toContentActionUIState()
            )

    /**
     * Replaces acknowledgement and approval with copies marked as not acknowledged and pending
     */
    fun resetFeedState(updatableFeed: Feed?) {
        // The attributes are edited in place, so the caller's Feed object changes too. A null feed
        // still resets the state to empty.
        updatableFeed?.attributes?.let { attributes ->
            attributes.acknowledgement = attributes.acknowledgement?.copy()?.apply { acknowledgedAt = null }
            attributes.approval = attributes.approval?.copy()?.apply { approvalState = ApprovalState.PENDING.state }
        }
        updateFeed(updatableFeed)
    }

    /**
     * Returns the name of the first reacting user other than the current profile
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getReactedUsers(feedId: String?, programID: String?, cohortId:String?,page:Int):String?{
        // Only the first emission is read. A null result, an empty page or no other user gives
        // null.
        return (feedRepository.fetchFeedsPageWithOffset(feedId, programID, null, page, cohortId) as? Flow<Pair<List<ReactionLikeCardDataModel>, ReactionsResponse.ReactionInfo?>>)?.first()?.first?.firstOrNull{it.userId != StateManager.getProfileId()}?.userName
    }

    /**
     * Clear the Flag for the Action Pending state
     */
    fun clearActionPending() {
        actionPendingFlag.update { false }
    }

    /**
     * Sets the Action Pending State
     */
    fun setActionPending() {
        actionPendingFlag.update { true }
    }

    /**
     * Update the UI State so that the View can use the updated values
     */
    fun updateFeed(feed: Feed?, isActionPending: Boolean = false) {
        val acknowledgement = feed?.attributes?.acknowledgement
        val approval = feed?.attributes?.approval
        updateState(feed, isActionPending, acknowledgement, approval)
    }

    /**
     * Update the UI State so that the View can use the updated values
     */
    fun updateState(
        feed: Feed?,
        isActionPending: Boolean = false,
        acknowledgement: Acknowledgement? = null,
        approval: Approval? = null
    ) {
        // All four fields are replaced, so omitted arguments clear acknowledgement and approval
        // and set isActionPending to false.
        contentState.update {
            it.copy(feed, isActionPending, acknowledgement, approval)
        }
    }
}
