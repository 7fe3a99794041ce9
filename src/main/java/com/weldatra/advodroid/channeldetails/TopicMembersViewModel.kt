/*
 * Backs a screen that pages through a channel's members and shows a loading, content or empty
 * state. loadChannel must run first: it builds a Pager flow, cached in the view model's scope, and
 * stores it in mMembersPagingItems. Each paging source the Pager creates gets the shared
 * refreshCounter and the onMembersLoaded callback. That callback switches the exposed state to
 * content or empty and clears the loading flag.
 */
package com.weldatra.advodroid.channeldetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.weldatra.advodroid.channeldetails.datamodels.MemberDataModel
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import com.weldatra.advodroid.explore.ComposableMultiStateView

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class TopicMembersViewModel @Inject constructor(
    private val channelRepository: ChannelRepository,
) : ViewModel() {

    private val refreshCounter = MutableStateFlow(0)

    /**
     * The screen starts in the loading state until onMembersLoaded or updateMultistateViewState
     * replaces it.
     */
    private val uiState = MutableStateFlow(
        ComposableMultiStateView.MultiStateViewUiState.ViewState(ComposableMultiStateView.ViewState.VIEW_STATE_LOADING),
    )

    private val isLoading = mutableStateOf(false)

    lateinit var mChannelId: String

    /**
     * Like mChannelId, reading this before loadChannel throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMembersPagingItems: Flow<PagingData<MemberDataModel>>
        private set

    val refreshCounterState: StateFlow<Int>
        get() = refreshCounter

    val multiStateViewState: StateFlow<ComposableMultiStateView.MultiStateViewUiState.ViewState>
        get() = uiState

    val loadingState: MutableState<Boolean>
        get() = isLoading

    fun loadChannel(channelId: String) {
        mChannelId = channelId
        // cachedIn lets collectors share loaded pages while the view model lives; calling
        // loadChannel again replaces the flow with a fresh one.
        mMembersPagingItems = getPagedMembersFlow(mChannelId)
            .cachedIn(viewModelScope)
    }

    fun updateMultistateViewState(state: ComposableMultiStateView.ViewState) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                uiState.update { it.withState(state) }
            }
        }
    }

    /**
     * The paging source reports here whether it found members, so a true result shows content and
     * a false one shows the empty view.
     */
    private fun onMembersLoaded(isMembersFound: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                uiState.update {
                    isLoading.value = false
                    it.withState(
                        if (isMembersFound) {
                            ComposableMultiStateView.ViewState.VIEW_STATE_CONTENT
                        } else {
                            ComposableMultiStateView.ViewState.VIEW_STATE_EMPTY
                        },
                    )
                }
            }
        }
    }

    /**
     * The first load asks for 40 items, as does each later page, and the next page is fetched once
     * the list is within 20 items of its end.
     */
    fun getPagedMembersFlow(adviserId: String) = Pager(
        config = PagingConfig(
            pageSize = 40,
            initialLoadSize = 40,
            prefetchDistance = 20,
        ),
        pagingSourceFactory = {
            TopicMembersSourceFactory(
                channelId = adviserId,
                channelRepository = channelRepository,
                refreshCounter = refreshCounter,
                onMembersLoaded = ::onMembersLoaded,
            )
        },
    ).flow

}
