/*
 * Hosts a Compose screen of submission stats, content-type buttons and upload cards, and routes
 * taps, permission results and EventBus events into a SubmissionContainerViewModel scoped to the
 * fragment. Refreshes run through updateStatsInfo. On success it re-reads the draft flag, clears
 * loading and calls loadStats to subscribe to the profile. Failures go to handleLoadError, or
 * through errorHandler to handleApiError, and most of them offer a retry snackbar that calls
 * updateStatsInfo again. The view model is created in onCreateView and must exist before
 * onViewCreated starts upload-job listening and EventBus registration, which onDestroyView undoes
 * along with pending delayed refreshes and disposables.
 */
package com.weldatra.advodroid.submitcontent

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.network.ErrorHandler
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException
import com.weldatra.advodroid.bottomnav.BottomNavigationTab
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.events.ConnectivityChangeEvent
import com.weldatra.advodroid.events.SnackBarProgramSettingsEvent
import com.weldatra.advodroid.events.SubmitContentEvent
import com.weldatra.advodroid.events.UploadingContentEvent
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.submitcontent.cards.SubmissionTypeButton
import com.weldatra.advodroid.submitcontent.model.SubmissionContainerViewModel
import com.weldatra.advodroid.submitcontent.ui.SubmissionStatsView
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import com.weldatra.advodroid.util.ui.SnackBarUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class SubmissionStatsFragment : BottomNavigationTab, Hilt_SubmissionStatsFragment() {

    companion object {
        fun newInstance(): SubmissionStatsFragment {
            return SubmissionStatsFragment()
        }

        /**
         * Builds a new list on each call in a fixed order: image, video, link, note, article. Each
         * entry pairs a label, an icon and the SubmitContentType passed to the click handler.
         */
        fun submissionTypeButtons() = listOf(
            SubmissionTypeButton(R.string.image, R.drawable.ic_post_photo, SubmitContentType.IMAGE),
            SubmissionTypeButton(R.string.video, R.drawable.ic_post_video, SubmitContentType.VIDEO),
            SubmissionTypeButton(R.string.link, R.drawable.ic_post_link, SubmitContentType.LINK),
            SubmissionTypeButton(R.string.note, R.drawable.ic_post_note, SubmitContentType.NOTE),
            SubmissionTypeButton(R.string.article, R.drawable.ic_post_article, SubmitContentType.ARTICLE)
        )

        /** The type buttons the stats box shows in its row. */
        val statsItems get() = submissionTypeButtons()
    }

    /**
     * Lets the bottom navigation treat this tab as its own Fragment.
     */
    override fun getFragment(): Fragment
        = this


    /**
     * Assigned in onCreateView; the EventBus handlers read it safely because registration happens
     * only later, in onViewCreated.
     */
    private lateinit var mViewModel: SubmissionContainerViewModel

    /**
     * Registered in onCreate, because activity result launchers must be registered before the
     * fragment starts; handed to the click handler for permission requests and unregistered in
     * onDestroy.
     */
    private lateinit var mPermissionLauncher: ActivityResultLauncher<Array<String>>

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var clickHandler: SubmissionStatsClickHandler

    private val disposables = CompositeDisposable()

    @Inject
    lateinit var mCacheManager: CacheManager

    /**
     * Built in onViewCreated because it needs viewLifecycleOwner; feed item taps before then would
     * find it unset.
     */
    private lateinit var mBaseArticleCardClickHandler: BaseArticleCardClickHandler

    /**
     * Runs the one-second delayed refreshes; all of its pending callbacks are dropped in
     * onDestroyView.
     */
    private val mainHandler = Handler()

    /**
     * Compose state passed to the view as refreshing; the success path and every error path set it
     * back to false.
     */
    private val isLoading = mutableStateOf(false)

    /**
     * Read from StateManager at construction and re-read after each successful stats update, so a
     * draft saved elsewhere shows after the next refresh.
     */
    private val hasDraft = mutableStateOf(StateManager.getDraftArticleSubmission() != null)

    @Subscribe
    fun onEvent(connectivityChangeEvent: ConnectivityChangeEvent) {
        // Only a reconnect triggers a refresh; a lost connection is ignored here.
        if (connectivityChangeEvent.isConnected) {
            updateStatsInfo()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            val granted = permissions.isNotEmpty() && permissions.values.all { it }
            if (granted) {
                clickHandler.launchSelectedType(requireContext())
            } else {
                EventBus.getDefault().post(SnackBarProgramSettingsEvent())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(uploadingContentEvent: UploadingContentEvent) {
        // The view model sees every upload event; a pending upload also schedules a refresh one
        // second later, and any non-blank message is shown whether or not the upload is pending.
        mViewModel.onUploadingContentEvent(uploadingContentEvent)
        if (uploadingContentEvent.pending) {
            mainHandler.postDelayed(
                { updateStatsInfo() }, 1000
            )

        }
        if (!uploadingContentEvent.isMessageBlank) {
            SnackBarUtils.showMessage(activity, uploadingContentEvent.message, 1)
        }
    }


    override fun onSelectionChanged(position: Int) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the view model outlives view recreation but not the fragment
        // itself.
        mViewModel = ViewModelProvider(this).get(SubmissionContainerViewModel::class.java)

        return ComposeView(requireContext()).apply {
            setContent {
                // The models state is cast to State<BottomSheetState> without a check, so the view
                // model's models flow must emit that type for the view to read it.
                SubmissionStatsView(
                    mViewModel.uiState.collectAsState(),
                    mViewModel.models.collectAsState() as State<BottomSheetState>,
                    hasDraft = hasDraft,
                    refreshing = isLoading,
                    clickHandler = object : SubmissionStatsViewClickHandler {
                        // Passes the launcher so the click handler can ask for permissions; a
                        // grant then reaches launchSelectedType through the callback registered in
                        // onCreate.
                        override fun onTypeButtonClick(button: SubmissionTypeButton) {
                            clickHandler.onContentTypeSelected(
                                button.type,
                                requireActivity(),
                                mPermissionLauncher
                            )
                        }

                        override fun onSeeAllClick(context: Context, itemType: ApplicationConstants.ShortListType) {
                            clickHandler.onSeeAllClick(context, itemType)

                        }

                        override fun onFeedItemClick(feedItem: Feed, index: Int) {
                            mBaseArticleCardClickHandler.handleFeedOpen(feedItem, index)
                        }
                    },

                    uploadingContentCardClickHandler = mViewModel,
                    updateStatsInfo = ::updateStatsInfo
                )
            }
        }
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so events stop reaching a fragment that
        // has no view.
        EventBus.getDefault().unregister(this)
        mViewModel.retryErroredItems()
        // A null token removes every pending callback, including delayed refreshes from both
        // upload and submit events.
        mainHandler.removeCallbacksAndMessages(null)
        // clear rather than dispose leaves the container usable when a new view is created and a
        // new click handler adds to it.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        mPermissionLauncher.unregister()
        super.onDestroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(submitContentEvent: SubmitContentEvent) {
        // Success bumps the interaction count and refreshes after one second; a discard in
        // progress refreshes at once; other statuses only show their message, if any.
        if (submitContentEvent.status === SubmitContentEvent.Status.SUCCESS) {
            StateManager.toggleInteractionsCount()
            mainHandler.postDelayed(
                { updateStatsInfo() }, 1000
            )

        } else if (submitContentEvent.status === SubmitContentEvent.Status.DISCARD_IN_PROGRESS) {
            updateStatsInfo()
        }

        if (StringUtils.isNotEmpty(submitContentEvent.message)) {
            SnackBarUtils.showMessage(activity, submitContentEvent.message, 1)
        }
    }


    override fun onResume() {
        super.onResume()
        // Refreshes each time the tab returns to the foreground, on top of any event-driven
        // refreshes.
        updateStatsInfo()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Channels are fetched only when the cache holds none.
        if (mCacheManager.getChannels().isEmpty()) {
            mCacheManager.refreshChannels()
        }
        BehaviorAnalytics.track("ADV:SubmitTab:load")
        mBaseArticleCardClickHandler = BaseArticleCardClickHandler(
            activity,
            mCacheManager.programDataCacheManager.programIdentifier,
            "submission",
            disposables, WeakReference(viewLifecycleOwner)
        )


        // Must follow onCreateView, which sets mViewModel; registering for events last means they
        // arrive only once the click handler and job listener are in place.
        mViewModel.listenForUploadingJobs()
        EventBus.getDefault().register(this)
    }

    /**
     * Every branch clears the loading flag; lost connectivity shows a snackbar with no retry; a
     * timeout offers retry; any other error also switches the view to its error state before
     * offering retry.
     */
    private fun handleLoadError(e: Throwable) {
        if (e is NoConnectivityException) {
            isLoading.value = false
            SnackBarUtils.showNoConnectivityError(WeakReference(activity), false)
        } else if (e is SocketTimeoutException) {
            // poor connectivity
            isLoading.value = false
            SnackBarUtils.showRetryError(WeakReference(activity), retryOnClick = {
                updateStatsInfo()
            })
        } else {
            // other error
            isLoading.value = false
            mViewModel.updateState(ComposableMultiStateView.ViewState.VIEW_STATE_ERROR)
            SnackBarUtils.showRetryError(WeakReference(activity), retryOnClick = {
                updateStatsInfo()
            })
        }
    }

    private fun handleApiError(errorCode: ApiErrorResponse) {
        isLoading.value = false
        // Unlike handleLoadError, no branch changes the view state; TIMEOUT and every other code
        // show the same retry snackbar.
        when (errorCode.code) {
            ErrorHandler.NO_CONNECTION -> {
                SnackBarUtils.showNoConnectivityError(WeakReference(activity), false)
            }

            ErrorHandler.TIMEOUT -> {
                SnackBarUtils.showRetryError(WeakReference(activity), retryOnClick = {
                    updateStatsInfo()
                })
            }

            else -> {
                SnackBarUtils.showRetryError(WeakReference(activity), retryOnClick = {
                    updateStatsInfo()
                })
            }
        }
    }

    fun loadStats() {
        // The success callback is empty, so only failures are acted on; errorHandler turns the
        // throwable into an ApiErrorResponse for handleApiError.
        mViewModel.subscribeToProfile(
            {}
        ) { throwable ->
            errorHandler.handleError(throwable) { errorCode ->
                handleApiError(errorCode)
            }
        }
    }

    /**
     * Kept as a field so every updateStatsInfo call passes the same handler instance.
     */
    private val loadErrorHandler: (Throwable) -> Unit = { throwable ->
        handleLoadError(throwable)
    }


    fun updateStatsInfo() {
        // loadStats runs only after a successful stats update, so a retry from any snackbar
        // restarts the whole chain, stats first and then the profile.
        mViewModel.updateStatsInfo(loadErrorHandler) {
            hasDraft.value = StateManager.getDraftArticleSubmission() != null
            isLoading.value = false
            loadStats()
        }
    }


}
