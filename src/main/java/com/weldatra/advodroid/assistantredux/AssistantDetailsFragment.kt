/*
 * Shows one assistant list as a paged card list, or a guest prompt when the user is not logged in.
 * onViewCreated reads the bundle written by newInstance, hands the type, title, ids and a
 * DataFetchingCallback to the view model, then watches the cache manager's assistant-actions
 * LiveData. The first true value builds the paged list and applies the login-dependent layout; for
 * logged-in users it also wires the recycler and observes the list. From then on, the view model's
 * LiveData feeds the adapter, and the callback drives the header, loading flag, content, empty and
 * error states, and retry snackbars.
 */
package com.weldatra.advodroid.assistantredux

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldatra.advodroid.ApplicationConstants.AssistantListType
import com.weldatra.advodroid.ApplicationConstants.LocationCode
import com.weldatra.advodroid.BR
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.tracking.AssistantAnalytics
import com.weldatra.advodroid.assistant.AssistantPagedListAddapter
import com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel
import com.weldatra.advodroid.assistantredux.models.HeaderCardModel
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.customviews.SCMultiStateView
import com.weldatra.advodroid.databinding.AssistantDetailsFragmentViewModel
import com.weldatra.advodroid.fragment.OnFragmentInteractionInterface
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.util.AccountUtils
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.ui.SnackBarUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.functions.Action
import javax.inject.Inject
import kotlin.jvm.JvmField

/**
 * Passed as the content-action target to AssistantUserActionsHandler, and supplies its toolbar to
 * the host through getToolbar.
 */
@AndroidEntryPoint
class AssistantDetailsFragment : Hilt_AssistantDetailsFragment(), AssistantUserActionsHandler.ContentAction, OnFragmentInteractionInterface {

    /**
     * These five are set only in onViewCreated or onCreateView, so any method that touches them
     * assumes those ran with a valid "type" argument.
     */
    private lateinit var viewModel: AssistantDetailsViewModel
    private lateinit var binder: AssistantDetailsFragmentViewModel
    private lateinit var actionsHandler: AssistantUserActionsHandler
    private lateinit var dataFetchingCallback: DataFetchingCallback
    private lateinit var impressionTracker: ImpressionTracker<BaseAssistantCardModel<*>>

    /**
     * Injected by Hilt but nullable; if it or its LiveData is null, onViewCreated falls back to
     * the error state.
     */
    @Inject
    @JvmField
    var cacheManager: CacheManager? = null
    /**
     * Mirrors the "type" argument and stays null when that argument is missing or of the wrong
     * class.
     */
    var listType: AssistantListType? = null
    private val adapter = AssistantPagedListAddapter()
    /**
     * Bound to the layout's loadingNewData variable and toggled by onLoadingChanged.
     */
    private val refreshing = ObservableBoolean()

    /**
     * Runs only after login is confirmed in onCacheStateChanged, because actionsHandler and
     * impressionTracker must already exist for the interceptor.
     */
    private fun setupList() {
        val manager = LinearLayoutManager(requireContext())
        binder.contentList.layoutManager = manager
        binder.contentList.adapter = adapter
        // The interceptor runs for each bound card: it injects the shared actions handler and
        // records an impression tagged with the adapter position.
        adapter.setBindingInterceptor(object : BindingInterceptor<BaseAssistantCardModel<*>>() {
            override fun intercept(binding: ViewDataBinding, position: Int, model: BaseAssistantCardModel<*>?) {
                binding.setVariable(BR.actionHandler, actionsHandler)
                model?.let { AssistantAnalytics.trackImpression(it, binding.root, "assistant", position, impressionTracker) }
            }
        })
        // Pull-to-refresh goes back through loadData rather than rebuilding the paged list.
        binder.swipeRefreshLayout.setOnRefreshListener { loadData() }
        binder.setVariable(BR.loadingNewData, refreshing)
    }

    /**
     * Returns null when called before onCreateView has inflated the binding.
     */
    override fun getToolbar(): Toolbar? {
        if (::binder.isInitialized) {
            return binder.toolbar
        }
        return null
    }

    private fun observeViewModel() {
        // Removing first keeps a single observer when this is called again from loadData; the
        // null-safe calls do nothing until load() has built the list.
        viewModel.getPagedList()?.removeObservers(viewLifecycleOwner)
        viewModel.getPagedList()?.observe(viewLifecycleOwner, this::onPagedListChanged)
    }

    private fun onPagedListChanged(pagedList: PagedList<*>) {
        // The cast is unchecked, but the view model's LiveData only emits lists of card models; a
        // new list also ends the swipe spinner.
        adapter.submitList(pagedList as PagedList<BaseAssistantCardModel<*>>?)
        binder.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Does nothing for null or false emissions. On the first true, load() builds the paged list
     * even for logged-out users, the layout is switched, and the observer is removed so this work
     * runs once per view.
     */
    private fun onCacheStateChanged(aBoolean: Boolean?) {
        if (aBoolean == true) {
            viewModel.load()
            val isLoggedIn = AccountUtils.isLoggedIn()
            updateLayoutForLogin(isLoggedIn)
            if (isLoggedIn) {
                setupList()
                observeViewModel()
            }
            cacheManager?.assistantActionsLiveData?.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * Needs load() to have run first, because getSourceFactory reads a lateinit field; setupList
     * only registers this as a refresh listener after load. When refresh() returns false, a new
     * callback is created and the paged list is observed again.
     */
    fun loadData() {
        binder.contentListMultistate.viewState = SCMultiStateView.VIEW_STATE_LOADING
        if (!viewModel.getSourceFactory().refresh()) {
            createCallback()
            observeViewModel()
        }
    }

    private fun createCallback() {
        dataFetchingCallback = object : DataFetchingCallback {
            override fun onHeaderLoaded(model: BaseAssistantCardModel<*>) {
                binder.setHeaderModel(model as HeaderCardModel?)
            }

            override fun onLoadingChanged(loading: Boolean) {
                refreshing.set(loading)
            }

            override fun onResult(hasResults: Boolean) {
                if (hasResults) {
                    binder.contentListMultistate.viewState = SCMultiStateView.VIEW_STATE_CONTENT
                    binder.contentList.scrollToPosition(0)
                } else {
                    binder.contentListMultistate.viewState = SCMultiStateView.VIEW_STATE_EMPTY
                }
            }

            // The full error state is shown only when the adapter is empty, so pages already
            // loaded stay visible. The retry snackbar needs a live activity with an R.id.body view
            // and runs the supplied action.
            override fun onError(action: Action) {
                if (!adapter.hasItems()) showErrorState()
                val activity = activity
                if (activity == null || activity.isFinishing) return
                val findViewById = activity.findViewById<View>(R.id.body)
                if (findViewById != null) SnackBarUtils.showRetrySnackbar(findViewById, R.string.assistant_paging_error, action)
            }
        }
    }

    private fun showErrorState() {
        binder.swipeRefreshLayout.isRefreshing = false
        binder.contentListMultistate.viewState = SCMultiStateView.VIEW_STATE_ERROR
    }

    /**
     * RESOURCES gets the resources texts and image; every other type, null included, gets the
     * landing ones. Guests get a join-now button that leads to LOGIN, and other users get
     * complete-registration, which leads to MY_FEED.
     */
    private fun showGuestState(type: AssistantListType?) {
        val isGuest = SessionManager.isGuest(requireContext())
        val resId: Int
        val descId: Int
        val image: Int
        if (type == AssistantListType.RESOURCES) {
            resId = R.string.assistant_guest_resources
            descId = R.string.assistant_guest_resources_secondary
            image = R.drawable.assistant_resources_guest_mode
        } else {
            resId = R.string.assistant_guest_langing
            descId = R.string.assistant_guest_langing_secondary
            image = R.drawable.assistant_landing_guestmode
        }
        binder.contentListMultistate.setAnimateLayoutChanges(false)
        UserUtils.setupGuestModeView(binder.contentListMultistate, resId, descId, image,
                if (isGuest) requireContext().getString(R.string.join_now) else requireContext().getString(R.string.complete_registration),
                if (isGuest) LocationCode.LOGIN else LocationCode.MY_FEED)
    }

    /**
     * When logged in, the toolbar title is cleared and the motion scene is picked per list type,
     * so types other than SERVICE and RESOURCES keep the current scene.
     */
    fun updateLayoutForLogin(logged: Boolean) {
        if (logged) {
            binder.toolbar.title = ""
            when (viewModel.getListType()) {
                AssistantListType.SERVICE -> {
                    binder.motionLayout.setTransition(R.id.services_expanded, R.id.resources_collapsed)
                    binder.motionLayout.rebuildScene()
                }
                AssistantListType.RESOURCES -> {
                    binder.motionLayout.setTransition(R.id.resources_expanded, R.id.resources_collapsed)
                    binder.motionLayout.rebuildScene()
                }
                else -> {}
            }
        } else {
            // Using the same id for start and end pins the motion layout to a single state under
            // the guest view.
            binder.motionLayout.setTransition(R.id.toolbar_and_text_state, R.id.toolbar_and_text_state)
            binder.motionLayout.transitionToStart()
            showGuestState(viewModel.getListType())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        if (arguments == null) showErrorState() else {
            // On API 33 and above, the typed getSerializable is used. Below that, the cast is done
            // with as?, so a value of the wrong class becomes null and leads to the error state.
            val argType: AssistantListType? = if (Util.isTiramisuOrAbove()) arguments.getSerializable("type", AssistantListType::class.java)
            else arguments.getSerializable("type") as? AssistantListType
            listType = argType
            if (argType == null) showErrorState() else {
                createCallback()
                impressionTracker = ImpressionTracker(activity, "assistant")
                actionsHandler = AssistantUserActionsHandler(activity, this, argType.name)
                viewModel = ViewModelProvider(this)[AssistantDetailsViewModel::class.java]
                val title = arguments.getString("title") ?: ""
                val ids = arguments.getString("ids") ?: ""
                viewModel.setup(argType, title, ids, dataFetchingCallback)
                // Counts as loaded only when the current value is exactly true. Otherwise a
                // refresh is requested, a failed refresh shows the error state, and the observer
                // below reacts to a later true.
                val isCacheLoaded = cacheManager?.assistantActionsLiveData?.value == true
                if (!isCacheLoaded) viewModel.refreshCache { if (it != true) showErrorState() }
                cacheManager?.assistantActionsLiveData?.observe(viewLifecycleOwner, this::onCacheStateChanged) ?: showErrorState()
            }
        }
    }

    /**
     * Implemented by the object built in createCallback and handed to the view model in setup.
     * onPageChanged has an empty default, so implementers may skip it.
     */
    interface DataFetchingCallback {
        fun onLoadingChanged(loading: Boolean)
        fun onResult(hasResults: Boolean)
        fun onHeaderLoaded(model: BaseAssistantCardModel<*>)
        fun onError(action: Action)
        fun onPageChanged(page: Int) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = DataBindingUtil.inflate(inflater, R.layout.assistant_details_fragment, container, false)
        return binder.root
    }

    override fun onDestroyView() {
        // The view model exists only when the type argument was valid, so this guard covers the
        // error-state paths.
        if (::viewModel.isInitialized) viewModel.invalidate()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(listType: AssistantListType?, title: String?, discoverUnitIds: String?): AssistantDetailsFragment {
            val result = AssistantDetailsFragment()
            val arguments = Bundle()
            arguments.putSerializable("type", listType)
            arguments.putString("title", title)
            arguments.putString("ids", discoverUnitIds)
            result.arguments = arguments
            return result
        }
    }
}
