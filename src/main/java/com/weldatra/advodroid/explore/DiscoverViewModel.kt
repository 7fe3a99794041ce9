/*
 * Backs the Discover screen by keeping a DiscoverViewModelState in a MutableStateFlow and exposing
 * it as DiscoverUiState through toUiState. observeChannels starts collecting channel cards from
 * the repository into that state, then calls updateLoadingState. updateLoadingState picks a
 * loading or content view and starts an RxJava sync; a successful sync clears errorCode, and a
 * failed one sets an error view or an error code. Following a channel goes either through
 * setFollowing on an IO thread or through a unique WorkManager request. Both Rx paths share one
 * CompositeDisposable, which is cleared in onCleared.
 */
package com.weldatra.advodroid.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.network.ErrorHandler
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel
import com.weldatra.advodroid.workers.useractions.FollowChannelWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel used to show Discover (Explore) screen.
 */
@HiltViewModel
class DiscoverViewModel @Inject constructor(
    private val mChannelRepository: ChannelRepository,
    var errorHandler: ErrorHandler?
) : ViewModel() {
    private val stateFlow = MutableStateFlow(DiscoverViewModelState())
    /**
     * Eagerly starts mapping as soon as the ViewModel exists, and the initial value comes from the
     * current state, so collectors always get a value right away.
     */
    val uiState: StateFlow<DiscoverUiState> = stateFlow
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, stateFlow.value.toUiState())

    /**
     * Holds the sync and follow subscriptions so onCleared can dispose them together.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Null means no error; 1002 is set for NoSuchElementException, and other values come from the
     * ApiErrorResponse given by errorHandler.
     */
    val errorCode = MutableStateFlow<Int?>(null)

    /**
     * Requests a refresh of the channel list.
     */
    fun fetchChannels(): Completable {
        return mChannelRepository.syncChannels()
    }

    /**
     * Guest is checked first, so a guest gets the guest view even when cards exist; otherwise an
     * empty card list gives the empty view and any cards give the content view.
     */
    private fun viewStateFor(hasChannels: Boolean) = when {
        stateFlow.value.isGuest -> {
            ComposableMultiStateView.ViewState.VIEW_STATE_GUEST
        }
        hasChannels == false -> {
            ComposableMultiStateView.ViewState.VIEW_STATE_EMPTY
        }
        else -> {
            ComposableMultiStateView.ViewState.VIEW_STATE_CONTENT
        }
    }

    fun createTrackEvent(
        exploreChannel: ExploreChannelCardModel,
        position: String
    ): FeedTrackEvent {
        val followStatus = exploreChannel.contentChannel.isFollowingChannel
        val trackEvent = FeedTrackEvent(exploreChannel.contentChannel.name)
        // The verb names the action a tap will perform, so it is the opposite of the current
        // status: a channel not followed yet gives the follow verb.
        val verb: String = if (!followStatus) {
            "ADV:Channel:follow"
        } else {
            "ADV:Channel:unfollow"
        }

        trackEvent.setVerb(verb)
        trackEvent.setContentId(exploreChannel.contentChannel.id)
        trackEvent.setLocation(exploreChannel.location)
        trackEvent.setPosition(position)
        trackEvent.setProfileId(exploreChannel.profileId)
        return trackEvent
    }

    val channelRepository
        get() = mChannelRepository

    fun observeChannels() {
        // Each emission replaces the channel list and recomputes the view state; collection runs
        // until viewModelScope is cancelled.
        viewModelScope.launch {
            channelRepository
                .getChannelsDataFlow(
                    StateManager.getAppStateKey(),
                    "channel_explore"
                )
                .collect { cards ->
                    stateFlow.update {
                        it.copy(
                            viewState = viewStateFor(
                                cards.isNotEmpty()
                            ),
                            channels = cards,
                            hasChannels = false
                        )
                    }
                }
        }
        // Called after the collector is launched, without waiting for any emission.
        updateLoadingState()
    }

    fun updateLoadingState() {
        // With no cached cards the view shows loading; with cards it stays on content, for example
        // 3 cards give VIEW_STATE_CONTENT and hasChannels true.
        stateFlow.update {
            it.copy(
                viewState =
                if (it.channels.isEmpty()) {
                    ComposableMultiStateView.ViewState.VIEW_STATE_LOADING
                } else {
                    ComposableMultiStateView.ViewState.VIEW_STATE_CONTENT
                },
                hasChannels = it.channels.isNotEmpty()
            )
        }
        // The sync runs on the IO scheduler and its callbacks run on the main thread; the success
        // callback does not touch the channel list, which changes only through the collector in
        // observeChannels.
        fetchChannels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                disposables.add(
                    it.subscribe(
                        { onChannelsUpdated() },
                        { e -> onLoadError(e) }
                    )
                )
            }
    }

    private fun onChannelsUpdated() {
        Timber.d("Channels updated")
        // Clears any error left by an earlier failed sync.
        errorCode.value = null
    }

    private fun onLoadError(e: Throwable) {
        // With nothing to show, the whole state is replaced by a fresh DiscoverViewModelState with
        // the error view and every other field at its default.
        if (stateFlow.value.channels.isEmpty()) {
            stateFlow.update {
                DiscoverViewModelState(
                    viewState = ComposableMultiStateView.ViewState.VIEW_STATE_ERROR,
                    hasChannels = false
                )
            }
        } else {
            // Cached channels stay shown; only the refresh indicator stops.
            stateFlow.update { it.copy(hasChannels = false) }
        }
        // NoSuchElementException maps straight to code 1002; other errors go to errorHandler,
        // which reports through onUpdateError, and if errorHandler is null no code is set.
        if (e is NoSuchElementException) {
            errorCode.value = 1002
        } else {
            errorHandler?.handleError(
                e
            ) { onUpdateError(it) }
        }
    }

    private fun onUpdateError(errorResponse: ApiErrorResponse) {
        Timber.d("Update channels error")
        errorCode.value = errorResponse.errorCode
    }

    internal fun setFollowing(
        channelId: String,
        isFollowing: Boolean
    ) {
        // fromAction runs the repository call on the IO scheduler; there is no observeOn, so the
        // logging callbacks also run off the main thread.
        Completable.fromAction { followChannel(channelId, isFollowing) }
            .subscribeOn(Schedulers.io())
            .let {
                disposables.add(
                    it.subscribe(
                        { onFollowSuccess() },
                        { e -> onFollowError(e) }
                    )
                )
            }
    }

    /**
     * Runs the follow action of this channel.
     */
    private fun followChannel(channelId: String, isFollowing: Boolean) {
        mChannelRepository.setFollowing(channelId, isFollowing)
    }

    private fun onFollowSuccess() {
        Timber.d("Channel following status updated!")
    }

    private fun onFollowError(error: Throwable) {
        Timber.e(error)
    }

    /**
     * The work is unique per channel id with REPLACE, so repeated taps on one channel replace its
     * pending request with the latest follow value, while different channels are queued
     * separately.
     */
    internal fun enqueueFollowWork(trackEvent: FeedTrackEvent, channelId: String, isFollowing: Boolean) {
        val workRequest = FollowChannelWorker
            .buildWorkRequest(channelId)
            .setInputData(
                FollowChannelWorker.buildInputData(
                    channelId = channelId,
                    programId = StateManager.getProgramId(),
                    follow = isFollowing,
                    syncFeed = true,
                    trackEvent = trackEvent
                )
            )
            .build()
        val instance = WeldaTraApplication.getInstance()
        WorkManager
            .getInstance(instance)
            .enqueueUniqueWork(
                channelId,
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
    }

    /**
     * Disposes the Rx subscriptions and cancels coroutine collection before the base cleanup runs.
     */
    override fun onCleared() {
        disposables.clear()
        viewModelScope.cancel()
        super.onCleared()
    }
}
