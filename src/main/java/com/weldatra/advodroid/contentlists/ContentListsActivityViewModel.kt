package com.weldatra.advodroid.contentlists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.model.InitiativeDataResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** Where the header of a content list stands: its title is loading, known, or could not be had. */
enum class ContentState { LOADING, SUCCESS, ERROR }

data class ContentListUiState(
    val state: ContentState = ContentState.LOADING,
    val title: String? = null
)

/**
 * The header of the content list screen: for an initiative list, the name of its tag, looked up
 * in the program's initiative tags.
 */
@HiltViewModel
class ContentListsActivityViewModel @Inject constructor(
    private val feedRepository: FeedRepository
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(ContentListUiState())

    val uiState: StateFlow<ContentListUiState>
        get() = mutableUiState

    fun loadInitiative(tagId: String) {
        mutableUiState.value = ContentListUiState(ContentState.LOADING)
        viewModelScope.launch {
            try {
                val response = feedRepository.fetchFeedsPage(StateManager.getProgramId(), tagId) as? InitiativeDataResponse
                val tag = response?.data?.firstOrNull { it.id == tagId }
                mutableUiState.value = if (tag != null) {
                    ContentListUiState(ContentState.SUCCESS, tag.name)
                } else {
                    ContentListUiState(ContentState.ERROR)
                }
            } catch (e: Exception) {
                Timber.e(e)
                mutableUiState.value = ContentListUiState(ContentState.ERROR)
            }
        }
    }
}
