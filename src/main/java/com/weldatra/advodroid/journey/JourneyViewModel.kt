/*
 * Holds the journey screen state. fetchMessageIdDetails loads one feed entry by message id on
 * viewModelScope and writes success or error into a private MutableStateFlow, which uiState maps
 * to JourneyUiState for observers.
 */
package com.weldatra.advodroid.journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.SingleFeedResponse
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class JourneyViewModel @Inject constructor(
    private val feedRepository: FeedRepository
) : ViewModel() {

    private val stateFlow = MutableStateFlow(JourneyViewModelState())

    /**
     * The initial value is the mapped default LOADING state; WhileSubscribed stops the mapping
     * when no collector is left.
     */
    val uiState = stateFlow
        .map(JourneyViewModelState::toUiState)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), stateFlow.value.toUiState())


    fun fetchMessageIdDetails(messageId: String, filter: String?) {
        viewModelScope.launch {
            try {
                // A response of any other type fails the cast and ends up in the catch as ERROR.
                val feedPageEntry = feedRepository.fetchFeedsPageByFilter(
                    type = StateManager.getProgramId(),
                    feedName = messageId,
                    pageKey = filter
                ) as SingleFeedResponse
                // Null data leaves the state unchanged, for example still LOADING on a first call.
                // The fetched feed is marked published before it is stored.
                feedPageEntry.data?.let { feed ->
                    feed.attributes?.publicationState = "published"
                    stateFlow.update {
                        it.copy(
                            journeyState = JourneyState.SUCCESS,
                            journeysUrl = feed.attributes?.internalMessageUrl,
                            feed = feed
                        )
                    }
                }
            } catch (e: Exception) {
                // copy keeps the earlier journeysUrl and feed, so a failed refetch after a success
                // still exposes them alongside the error.
                stateFlow.update {
                    it.copy(
                        journeyState = JourneyState.ERROR,
                        error = e.message
                    )
                }
            }
        }
    }
}
