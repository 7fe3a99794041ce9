/*
 * Loads a channel's about page from ChannelRepository and exposes it as a StateFlow of UI states
 * for a multi-state view. loadAboutPage records the channel id, switches the state to loading and
 * calls fetchAboutPage. fetchAboutPage subscribes to the repository on an IO thread, and its
 * success or error callback replaces the whole mutable state. The public flow maps each internal
 * state to an AboutState. fetchAboutPage reads mChannelId, so loadAboutPage must run first.
 */
package com.weldatra.advodroid.channeldetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.api.model.channels.TopicAboutPageDataModel
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import com.weldatra.advodroid.explore.ComposableMultiStateView.MultiStateViewUiState
import com.weldatra.advodroid.explore.ComposableMultiStateView.ViewState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class ChannelAboutPageViewModel @Inject constructor(private val channelRepository: ChannelRepository) : ViewModel() {

    /**
     * Being lateinit, calling fetchAboutPage before loadAboutPage throws because this is still
     * unset.
     */
    lateinit var mChannelId: String
    private val disposables = CompositeDisposable()
    private val mutableState = MutableStateFlow(AboutPageViewModelState())
    /**
     * Started eagerly, so the mapped value follows mutableState even before anyone collects it;
     * the initial value maps the default state, whose view state is VIEW_STATE_UNKNOWN.
     */
    private val state: StateFlow<AboutPageUiState> = mutableState.map { it.toUiState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = mutableState.value.toUiState()
        )

    fun getState() = this.state

    fun loadAboutPage(channelId: String) {
        mChannelId = channelId
        // Replaces the state outright, so content from a previous channel is dropped while
        // loading.
        mutableState.update {
            AboutPageViewModelState(
                content = null,
                showRefreshIndicator = false,
                multistateViewState = ViewState.VIEW_STATE_LOADING
            )
        }
        fetchAboutPage()
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun fetchAboutPage() {
        // Clearing first disposes any request still running, so a late result from an earlier
        // fetch cannot overwrite this one.
        disposables.clear()
        disposables.add(
            channelRepository.getChannelAboutPage(mChannelId)
                .subscribeOn(Schedulers.io())
                .subscribe({ topicAboutPage ->
                    handleSuccess(topicAboutPage)
                }) { e ->
                    handleError(e)
                })
    }

    /**
     * Runs on whichever thread the repository emits on, as no observeOn is applied.
     */
    private fun handleSuccess(topicAboutPage: TopicAboutPageDataModel) {
        mutableState.update {
            AboutPageViewModelState(
                content = topicAboutPage,
                showRefreshIndicator = false,
                multistateViewState = if (topicAboutPage.notEmpty()) {
                    ViewState.VIEW_STATE_CONTENT
                } else ViewState.VIEW_STATE_EMPTY
            )
        }
    }

    private fun handleError(e: Throwable) {
        mutableState.update {
            // Content is set to null, so the error view never carries data from an earlier load.
            AboutPageViewModelState(
                content = null,
                showRefreshIndicator = false,
                multistateViewState = ViewState.VIEW_STATE_ERROR
            )
        }
    }

    /**
     * Internal state for this view model; toUiState copies its three fields into an AboutState.
     */
    data class AboutPageViewModelState(
        var content: TopicAboutPageDataModel? = null,
        var showRefreshIndicator: Boolean = false,
        var multistateViewState: ViewState = ViewState.VIEW_STATE_UNKNOWN
    ) {

        fun toUiState(): AboutPageUiState =
            AboutPageUiState.AboutState(
                content = content,
                showRefreshIndicator = showRefreshIndicator,
                multistateViewState = multistateViewState
            )

    }
    interface AboutPageUiState : MultiStateViewUiState {
        val content: TopicAboutPageDataModel?

        data class AboutState(
            override val content: TopicAboutPageDataModel?,
            val showRefreshIndicator: Boolean,
            override var multistateViewState: ViewState
        ) : AboutPageUiState
    }
}
