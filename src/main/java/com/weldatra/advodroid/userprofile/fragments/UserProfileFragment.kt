/*
 * Displays one user's profile, chosen by the "user_id" argument, from a fragment-scoped
 * UserProfileViewModel. onCreate reads the arguments, sends a tracking event and asks the view
 * model to load the profile, or leaves the screen when no id is given. onViewCreated builds the
 * adapter and click handlers and then subscribes to the view model's LiveData, so the adapter
 * exists before any emission reaches it. Each profile emission goes through bindProfile, which
 * fills the reused header card, syncs group cards, reloads items and sets the guest, header and
 * refresh state. EventBus events refetch the profile after reconnecting and patch edited feed
 * items, and onDestroyView undoes the registration and disposes the subscriptions.
 */
package com.weldatra.advodroid.userprofile.fragments

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.network.ErrorHandler
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.databinding.FragmentUserProfileBinding
import com.weldatra.advodroid.events.ConnectivityChangeEvent
import com.weldatra.advodroid.events.UpdateFeedItemEvent
import com.weldatra.advodroid.ui.ManageToolbarInterface
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.userprofile.UserProfileClickHandler
import com.weldatra.advodroid.userprofile.adapters.UserProfileAdapter
import com.weldatra.advodroid.userprofile.cards.ProfileGroupInfoShortListCardModel
import com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel
import com.weldatra.advodroid.userprofile.cards.datamodels.UserProfileCardModel
import com.weldatra.advodroid.userprofile.data.ProfileData
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.network.JsonUtil
import com.weldatra.advodroid.util.ui.SnackBarUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Shows the profile of a user, either the logged in user's own profile or the profile of another
 * user.
 */
@AndroidEntryPoint
class UserProfileFragment : Hilt_UserProfileFragment() {
    @Inject
    lateinit var mCacheManager: CacheManager

    @Inject
    lateinit var mEventQueue: EventQueue
    /**
     * Set in onCreateView, so any method that reads the binding must run after the view exists.
     */
    lateinit var mViewBinder: FragmentUserProfileBinding
    lateinit var mViewModel: UserProfileViewModel
    lateinit var mUserProfileAdapter: UserProfileAdapter
    /**
     * Assigned only when the arguments carry a "user_id"; onCreate checks isInitialized before
     * anything reads it.
     */
    lateinit var mUserId: String
    /**
     * When true, exitScreen goes back instead of finishing the activity.
     */
    private var isDeepLink = false
    /**
     * Holds at most one dialog: showProgressDialog dismisses the previous one before storing the
     * new one.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Null until the first profile emission; after that the same card is reused and updated in
     * place on every bind.
     */
    private var profileCard: UserProfileCardModel? = null
    private var clickHandler: UserProfileClickHandler? = null
    /**
     * Shared by the feed card click handler and onFeedUpdated, and disposed in onDestroyView.
     */
    private val disposables = CompositeDisposable()

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    // region viewModel
    private fun observeViewModel() {
        // A null emission still binds, because bindProfile replaces null with an empty
        // ProfileData.
        mViewModel.getProfileLiveData().observe(viewLifecycleOwner) { bindProfile(it) }
        // The dialog is dismissed for every error response, including status codes that match no
        // branch below.
        mViewModel.getErrorLiveData().observe(viewLifecycleOwner) { response ->
            dismissProgressDialog()
            if (response != null) {
                when (response.statusCode) {
                    403 -> SnackBarUtils.showErrorSnackbar(R.string.api_404_error)
                    ErrorHandler.NO_CONNECTION -> SnackBarUtils.showNoConnectionSnackbar(WeakReference(activity), false)
                    // The snackbar's retry action asks the view model to rerun the requests it
                    // kept for retry.
                    ErrorHandler.TIMEOUT -> SnackBarUtils.showRetrySnackbar(WeakReference(activity)) { mViewModel.runPendingRetries() }
                }
            }
        }
        // People and org chart lists both feed the same carousel update, each passed with mUserId.
        mViewModel.getPeopleLiveData().observe(viewLifecycleOwner) { list ->
            if (list != null) {
                mUserProfileAdapter.updateCarousel(list, mUserId)
            }
        }
        mViewModel.getOrgChartLiveData().observe(viewLifecycleOwner) { list ->
            if (list != null) {
                mUserProfileAdapter.updateCarousel(list, mUserId)
            }
        }
        mViewModel.getFeedLiveData().observe(viewLifecycleOwner) { feeds ->
            mUserProfileAdapter.updateRecentCard(feeds)
        }
    }

    // endregion
    // region recyclerview
    private fun setupRecyclerView() {
        // Kept in a field because the same handler is also bound to the layout below.
        clickHandler = UserProfileClickHandler(
            activity, mCacheManager, mEventQueue,
            BehaviorAnalytics.getProfileTrackingParameter(mUserId)
        )
        val feedCardClickHandler = BaseArticleCardClickHandler(
            activity,
            StateManager.getProgramId(),
            BehaviorAnalytics.getProfileTrackingParameter(mUserId),
            mUserId,
            disposables,
            WeakReference(viewLifecycleOwner)
        )

        // A new adapter is built each time the view is created, so items from an earlier view are
        // not carried over.
        mUserProfileAdapter = UserProfileAdapter(mUserId, feedCardClickHandler, activity, clickHandler)
        mViewBinder.recyclerView.adapter = mUserProfileAdapter
        mViewBinder.setClickHandler(clickHandler)
    }

    // endregion
    // region refresh
    fun setupSwipeRefresh() {
        mViewBinder.swipeRefreshLayout.setColorSchemeResources(R.color.actionbar_tab_text)
        mViewBinder.swipeRefreshLayout.setOnRefreshListener {
            fetchProfile()
            // The indicator is cleared straight after the fetch starts, not when the fetch
            // finishes.
            mViewBinder.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays until bindProfile or the error
     * observer dismisses it.
     */
    private fun showProgressDialog() {
        // Clear any existing dialog
        dismissProgressDialog()

        // Show the progress dialog.
        val progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)
        progressDialog.setMessage(getString(R.string.awaiting_awesomeness))
        progressDialog.show()
        this.progressDialog = progressDialog
    }

    // endregion
    // region helpers
    fun exitScreen() {
        // With no attached activity nothing happens.
        activity?.run {
            if (isDeepLink) {
                onBackPressed()
                return
            }
            finish()
        }
    }

    fun clearAndReloadItems() {
        mUserProfileAdapter.clearItems()
        mViewModel.reloadItems()
    }

    /**
     * Guests skip the reload; the order is groups first, then list items, then the feed.
     */
    fun reloadIfLoggedIn() {
        if (SessionManager.isActive(activity)) {
            syncGroupItems()
            clearAndReloadItems()
            resetFeedState()
        }
    }

    /**
     * Matches new groups to existing group cards by name. Example: cards A and B, new groups B2
     * (named B, changed) and C. Index 0 finds B, replaces it in place and keeps it off the removal
     * list. Index 1 finds no C and inserts it at adapter position 1. Finally A is removed. When
     * profileCard or its groups are null, every group card is removed.
     */
    fun syncGroupItems() {
        val currentUserProfileGroupItems = mUserProfileAdapter.allItems
            .filterIsInstance<ProfileGroupInfoShortListCardModel>()
            .toMutableList()

        // adds new groups, replaces changed ones and keeps the groups still present off the removal list
        profileCard?.groups()?.forEachIndexed { index, newGroup ->
            // check for newGroup in current list and get reference
            val previousGroupItem = mUserProfileAdapter.allItems
                .filterIsInstance<ProfileGroupInfoShortListCardModel>()
                .find { StringUtils.equals(newGroup.name, it.group.name) }

            if (previousGroupItem == null) {
                mUserProfileAdapter.addItem(index, ProfileGroupInfoShortListCardModel(newGroup))
            } else {
                // replace a changed group; a group still present is not removed below
                if (newGroup != previousGroupItem.group) {
                    // The position is looked up at replace time because earlier inserts may have
                    // shifted it.
                    mUserProfileAdapter.allItems.indexOf(previousGroupItem).let {
                        mUserProfileAdapter.replaceItem(it, ProfileGroupInfoShortListCardModel(newGroup))
                    }
                }
                currentUserProfileGroupItems.remove(previousGroupItem)
            }
        }

        // remove any current items that are no longer included in the updated list
        currentUserProfileGroupItems.forEach {
            mUserProfileAdapter.removeItem(it)
        }
    }

    fun resetFeedState() {
        // The recent card is emptied before loading so old feed entries are not shown while the
        // new feed loads.
        mUserProfileAdapter.showEmptyRecentCard()
        mViewModel.loadFeed()
    }

    fun fetchProfile() {
        // A failure message shows a snackbar and leaves the screen.
        mViewModel.refreshProfile { message -> showSnackbarAndExit(message) }
    }

    fun bindProfile(profileData: ProfileData?) {
        // A null profile binds as an empty ProfileData instead of returning early.
        val user = profileData ?: ProfileData()
        profileCard = profileCard ?: UserProfileCardModel(ApplicationConstants.ShortListType.USER_DETAILS)
        profileCard?.apply {
            setIsMyProfile(UserUtils.isMyUserId(mUserId))
            setProfileData(user)
        }

        // bind profileCard to the layout
        mViewBinder.setModelUserProfile(profileCard)

        // another user's private profile only shows the private notice
        if (UserUtils.isMyUserId(profileCard?.userId()) || user.profile?.isPrivate != true) {
            mViewBinder.executePendingBindings()
            reloadIfLoggedIn()
        } else {
            mUserProfileAdapter.updateProfileCards()
        }

        // Marks the card loaded, which stops the connectivity listener from refetching.
        profileCard?.setDataLoaded(true)

        // guests see a registration prompt
        if (!SessionManager.isActive(context)) {
            // Using the same start and end state pins the header to the unregistered layout.
            mViewBinder.headerLayout.setTransition(R.id.unregistered, R.id.unregistered)
            mViewBinder.headerLayout.transitionToEnd()
            mViewBinder.multistateUserActivity.apply {
                UserUtils.showGuestState(this, R.string.profile_guest_main_text, R.string.profile_guest_secondary_text,
                    R.drawable.ic_vector_profile_guest,
                    if (SessionManager.isGuest(requireContext())) {
                        requireContext().getString(R.string.join_now)
                    } else {
                        requireContext().getString(R.string.complete_registration)
                    },
                    if (SessionManager.isGuest(requireContext())) {
                        ApplicationConstants.LocationCode.LOGIN
                    } else {
                        ApplicationConstants.LocationCode.MY_FEED
                    }
                )
            }
        } else {
            if (!UserUtils.isMyUserId(profileCard?.userId())) {
                // Only another user's profile uses this header transition and starts in its
                // expanded state.
                mViewBinder.headerLayout.setTransition(R.id.expanded_not_current, R.id.collapsed)
                mViewBinder.headerLayout.transitionToStart()
            }
            mViewBinder.multistateUserActivity.viewState = 0
        }

        dismissProgressDialog()

        // Only the user's own profile can be pulled to refresh; for others refreshing is stopped
        // and disabled.
        if (UserUtils.isMyUserId(profileCard?.userId())) {
            setupSwipeRefresh()
        } else {
            mViewBinder.swipeRefreshLayout.isRefreshing = false
            mViewBinder.swipeRefreshLayout.isEnabled = false
        }
    }

    // endregion
    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Check if the incoming intent requests a specific person's id
        arguments?.let { args ->
            args.getString("user_id")?.let { id ->
                mUserId = id
                CommonTrackingUtil.trackEvent(
                    FeedTrackEvent(
                        BehaviorAnalytics.getProfileTrackingParameter(id),
                        "ADV:Profile:tab",
                        id
                    )
                )
            }
            // getBoolean returns false when the flag was never put, which newInstance alone does
            // not do.
            isDeepLink = args.getBoolean("is_deep_link_flag")
        }
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes.
        mViewModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)

        // A missing or blank user_id leaves the screen and loads no profile. The tracking event is
        // sent only when an id was passed. The view is not made yet, so the message shows on the
        // activity's content.
        if (!this::mUserId.isInitialized || mUserId.isBlank()) {
            SnackBarUtils.showSnackbar(
                WeakReference(activity),
                null,
                R.string.api_404_error
            )
            exitScreen()
            return
        }

        // The boolean tells the view model whether the profile is the current user's own.
        mViewModel.loadProfile(mUserId, UserUtils.isMyUserId(mUserId)) { showSnackbarAndExit(it) }
    }

    /**
     * Shows the message and leaves the screen.
     */
    fun showSnackbarAndExit(message: String?) {
        // Reads mViewBinder.root, so it relies on onCreateView having run before the message
        // arrives.
        SnackBarUtils.showSnackbar(
            WeakReference(activity),
            mViewBinder.root,
            message
        )

        exitScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        mViewBinder = FragmentUserProfileBinding.inflate(
            inflater,
            container,
            false
        )

        // Let the host activity set up our toolbar.
        (activity as? ManageToolbarInterface)?.setupToolbar(
            mViewBinder.toolbar,
            null,
            true
        )

        return mViewBinder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show spinner popup while we are fetching the user's data.
        showProgressDialog()
        // The adapter must exist before observeViewModel, since every observer writes into it.
        setupRecyclerView()
        observeViewModel()

        // Make sure we are listening for some specific events.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so events stop reaching a fragment without
        // a view.
        EventBus.getDefault().unregister(this)
        if (disposables.isDisposed.not()) {
            disposables.dispose()
        }
        // Also disposes the view model's own subscriptions, not just this fragment's.
        mViewModel.disposeAll()
        super.onDestroyView()
    }

    // endregion
    // region listeners
    @Subscribe
    fun onEvent(event: ConnectivityChangeEvent) {
        // Runs with EventBus's default thread mode, on the posting thread. A card that is still
        // null is ignored.
        if (event.isConnected) {
            val profile = profileCard
            if (profile != null && profile.isDataLoaded().not()) {
                // reload the profile once connected again
                fetchProfile()
            }
        }
    }

    /**
     * Updates a shown feed item when it was edited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedUpdated(feedItemEvent: UpdateFeedItemEvent) {
        // Only edits matter, and an empty adapter has no item to patch.
        if (feedItemEvent.eventType() !=
            ApplicationConstants.UpdateEventType.EDIT || mUserProfileAdapter.isEmpty()
        ) {
            return
        }

        val feed = JsonUtil.fromJson(
            feedItemEvent.feedJson,
            Feed::class.java
        )
        // If the JSON does not parse to a Feed, nothing changes.
        feed.takeIf { it != null }?.let {
            // With no recent card shown, there is nothing to patch.
            val card =
                (mUserProfileAdapter.getRecentCard()) ?: return@let

            val checkId: Observable<ShortListCardDataModel> = Observable.fromIterable(card.items())

            // Every item whose feedItemId equals the edited one matches; two null ids also match.
            val checkHasChanged = checkId
                .filter { shortListCardModel ->
                    StringUtils.equals(it.feedItemId, shortListCardModel.feedItem?.feedItemId)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            disposables.add(
                checkHasChanged.subscribe(
                    { matchingCardModel ->
                        matchingCardModel?.feedItem?.attributes = it.attributes
                        // Each match gets the new attributes and rebuilds its fields from the
                        // updated feed item.
                        matchingCardModel?.initializeFromFeed()
                    },
                    { e -> Timber.d(e) }
                )
            )
        }
    }
    // endregion

    companion object {
        /**
         * A null id is stored as is, and onCreate then leaves the screen.
         */
        fun newInstance(id: String?) = UserProfileFragment().apply {
            arguments = Bundle().apply {
                putString("user_id", id)
            }
        }

        /**
         * Adds the flag to the same bundle newInstance created, so both arguments arrive together.
         */
        fun newInstanceWithDeepLink(id: String?, isDeepLink: Boolean) = newInstance(id).apply {
            arguments?.putBoolean("is_deep_link_flag", isDeepLink)
        }
    }
}
