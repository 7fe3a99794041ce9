/*
 * Shows a paged list of assistant cards loaded from the endpoint given in the fragment arguments.
 * onCreate reads the endpoint and list type, and onCreateView inflates the binding and sets up the
 * toolbar. onViewCreated then takes one of three paths: no endpoint argument, an inactive session
 * (which gets a guest-mode view), or the list path. The list path wires the recycler view, builds
 * the data source and paged list, creates the impression tracker, and observes the list. Data
 * source callbacks drive the loading flag, the multi-state view, the header and a retry snackbar.
 * Pull-to-refresh asks the factory to refresh, or rebuilds the whole pipeline if it cannot.
 */
package com.weldatra.advodroid.assistantredux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldatra.advodroid.ApplicationConstants;
import com.weldatra.advodroid.BR;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.analytics.tracking.AssistantAnalytics;
import com.weldatra.advodroid.assistant.AssistantPagedListAddapter;
import com.weldatra.advodroid.assistantredux.data.AssistantDataSourceFactory;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel;
import com.weldatra.advodroid.assistantredux.models.HeaderCardModel;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.customviews.SCMultiStateView;
import com.weldatra.advodroid.databinding.AssistantDetailsFragmentViewModel;
import com.weldatra.advodroid.fragment.OnFragmentInteractionInterface;
import com.weldatra.advodroid.userprofile.SessionManager;
import com.weldatra.advodroid.util.UserUtils;
import com.weldatra.advodroid.util.ui.SnackBarUtils;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import java.util.HashMap;

import javax.inject.Inject;

@AndroidEntryPoint
public class AssistantServiceDetailsFragment extends Hilt_AssistantServiceDetailsFragment
        implements AssistantUserActionsHandler.ContentAction, OnFragmentInteractionInterface {

    @Inject
    CacheManager cacheManager;

    /**
     * Both are set only when the arguments contain "endpoint". listType can still be null if
     * "type" is absent, which configureToolbar allows for.
     */
    public String endpoint;
    public ApplicationConstants.AssistantListType listType;

    /**
     * Stays null until onViewCreated reaches the list path with an attached activity. The binding
     * interceptor passes it on as it is.
     */
    public ImpressionTracker impressionTracker;
    public AssistantDataSourceFactory dataSourceFactory;
    public AssistantUserActionsHandler actionsHandler;
    public AssistantDetailsFragmentViewModel viewModel;

    /**
     * Created with the fragment rather than with its view, so the same adapter is attached again
     * whenever setupRecyclerView runs.
     */
    public AssistantPagedListAddapter adapter = new AssistantPagedListAddapter();
    public LiveData<PagedList<BaseAssistantCardModel>> pagedList;

    /**
     * Passed to every data source factory this fragment builds.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Bound to the layout variable loadingNewData and toggled by the data source through
     * onLoadingChanged.
     */
    public ObservableBoolean loadingState = new ObservableBoolean();

    public AssistantServiceDetailsFragment() {
    }

    private void initDataSource() {
        // Example: a page size of 20 gives an initial load of 20 items, pages of 20, and a
        // prefetch when 10 items remain before the end of the loaded data.
        int pageSize = WeldaTraApplication.getInstance().getResources().getInteger(R.integer.feed_per_page_size);
        int maximumPageSize = pageSize;
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(maximumPageSize)
                .setPrefetchDistance(pageSize / 2)
                .build();

        // The data source factory calls these back as loading progresses, so each one reads the
        // current view model through the getters.
        AssistantDetailsFragment.DataFetchingCallback listener = new AssistantDetailsFragment.DataFetchingCallback() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                getLoadingState().set(isLoading);
            }

            @Override
            public void onResult(boolean hasResults) {
                if (hasResults) {
                    getViewModel().contentListMultistate.setViewState(SCMultiStateView.VIEW_STATE_CONTENT);
                    // Jumps to the top so that a fresh result is shown from its first card rather
                    // than from the old scroll offset.
                    getViewModel().contentList.scrollToPosition(0);
                } else {
                    getViewModel().contentListMultistate.setViewState(SCMultiStateView.VIEW_STATE_EMPTY);
                }
            }

            @Override
            public void onPageChanged(int page) {
            }

            @Override
            public void onHeaderLoaded(BaseAssistantCardModel header) {
                // The header is cast without a check, so the data source must supply a
                // HeaderCardModel here or a ClassCastException follows.
                getViewModel().setHeaderModel((HeaderCardModel) header);
            }

            @Override
            public void onError(Action tryAgainAction) {
                // When cards are already on screen, showContent stops the swipe spinner before the
                // snackbar appears.
                if (!getAdapter().isEmpty()) {
                    showContent();
                }

                // The snackbar needs a live activity that has a view with id body. Its retry
                // button runs the action the data source supplied.
                if (getActivity() != null && !getActivity().isFinishing() && getActivity().findViewById(R.id.body) != null) {
                    SnackBarUtils.showRetrySnackbar(getActivity().findViewById(R.id.body),
                            R.string.assistant_paging_error, tryAgainAction);
                }
            }

        };

        // The request parameters start as an empty map.
        dataSourceFactory = new AssistantDataSourceFactory(listType, disposables, endpoint, listener, new HashMap<>());

        // The LiveData emits a new PagedList each time the factory's data source is invalidated.
        pagedList = new LivePagedListBuilder<>(dataSourceFactory, config).build();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        getViewModel().contentList.setLayoutManager(layoutManager);
        getViewModel().contentList.setAdapter(adapter);

        // Runs on every bind. It puts the action handler into the card's binding and records an
        // impression using the adapter position.
        getAdapter().setBindingInterceptor(new BindingInterceptor<BaseAssistantCardModel>() {
            @Override
            public void intercept(ViewDataBinding binder, int position, BaseAssistantCardModel item) {
                binder.setVariable(BR.actionHandler, getActionsHandler());
                AssistantAnalytics.trackCardImpression(item, binder.getRoot(), "assistant", position, getImpressionTracker());
            }
        });

        // Each pull calls refreshData, which resets the view to loading before new data arrives.
        getViewModel().swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        getViewModel().setVariable(BR.loadingNewData, getLoadingState());
    }

    private void observePagedList() {
        pagedList.removeObservers(this);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. Each
        // emitted list goes to submitPagedList.
        pagedList.observe(getViewLifecycleOwner(), new Observer<PagedList<BaseAssistantCardModel>>() {
            @Override
            public void onChanged(PagedList<BaseAssistantCardModel> items) {
                submitPagedList(items);
            }
        });
    }

    private void refreshData() {
        getViewModel().contentListMultistate.setViewState(SCMultiStateView.VIEW_STATE_LOADING);

        // When refresh returns false, the old LiveData loses its observers and a new factory and
        // paged list are built and observed in its place.
        if (!dataSourceFactory.refresh()) {
            pagedList.removeObservers(getViewLifecycleOwner());
            initDataSource();
            observePagedList();
        }
    }

    /**
     * Called when the endpoint argument is missing, and on paging errors while the adapter already
     * holds cards.
     */
    private void showContent() {
        getViewModel().swipeRefreshLayout.setRefreshing(false);
        getViewModel().contentListMultistate.setViewState(SCMultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Called for every emitted list. It hands the list to the adapter and ends any
     * swipe-to-refresh spinner.
     */
    public final void submitPagedList(PagedList pagedList) {
        getAdapter().submitList(pagedList);
        getViewModel().swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Needs the inflated binding. Guests and registering users get the same start and end state.
     * For other users, a null listType is treated as COMMON.
     */
    public final void configureToolbar() {
        if (SessionManager.isGuest(getContext()) || SessionManager.isRegistering(getContext())) {
            getViewModel().motionLayout.setTransition(R.id.toolbar_and_text_state, R.id.toolbar_and_text_state);
            getViewModel().motionLayout.transitionToStart();
        } else {
            getViewModel().toolbar.setTitle("");

            // COMMON reaches the default branch and leaves the motion layout unchanged. Only
            // RESOURCES and SERVICE get the expanded-to-collapsed transition.
            switch (listType != null ? listType : ApplicationConstants.AssistantListType.COMMON) {
                case RESOURCES:
                case SERVICE:
                    getViewModel().motionLayout.setTransition(
                            R.id.resources_expanded,
                            R.id.resources_collapsed
                    );
                    // Rebuilds the motion scene so the transition set just above takes effect.
                    getViewModel().motionLayout.rebuildScene();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Toolbar getToolbar() {
        // Null before onCreateView has inflated the binding.
        return viewModel != null ? viewModel.toolbar : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler always gets the COMMON list name, whatever listType the arguments carry, and
        // this fragment acts as its ContentAction.
        actionsHandler = new AssistantUserActionsHandler(getActivity(), this, ApplicationConstants.AssistantListType.COMMON.name());
        if (getArguments() != null && getArguments().containsKey("endpoint")) {
            endpoint = getArguments().getString("endpoint");
            listType = (ApplicationConstants.AssistantListType) getArguments().getSerializable("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // configureToolbar must run after this line because it reads views from the binding.
        viewModel = DataBindingUtil.inflate(inflater, R.layout.assistant_details_fragment, container, false);
        configureToolbar();
        return viewModel.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Null when onViewCreated returned early, so no data source was ever built.
        if (dataSourceFactory != null) {
            dataSourceFactory.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an endpoint there is nothing to load, and dataSourceFactory stays null.
        if (getArguments() == null || !getArguments().containsKey("endpoint")) {
            showContent();
            return;
        }

        // Guests get the join prompt that leads to LOGIN. Other inactive users get the
        // complete-registration prompt that leads to MY_FEED.
        if (!SessionManager.isActive(requireContext())) {
            UserUtils.showGuestModeView(viewModel.contentListMultistate, R.string.assistant_guest_resources, R.string.assistant_guest_resources_secondary,
                    R.drawable.assistant_resources_guest_mode,
                    SessionManager.isGuest(requireContext()) ? requireContext().getString(R.string.join_now) : requireContext().getString(R.string.complete_registration),
                    SessionManager.isGuest(requireContext()) ? ApplicationConstants.LocationCode.LOGIN : ApplicationConstants.LocationCode.MY_FEED);
            return;
        }

        // The data source must exist before observePagedList reads pagedList. The tracker is
        // created before observing, so it exists before any list is submitted.
        setupRecyclerView();
        initDataSource();
        if (getActivity() != null) {
            impressionTracker = new ImpressionTracker(getActivity(), "assistant");
        }
        observePagedList();
    }

    private AssistantPagedListAddapter getAdapter() {
        return adapter;
    }

    private AssistantDetailsFragmentViewModel getViewModel() {
        return viewModel;
    }

    private ImpressionTracker getImpressionTracker() {
        return impressionTracker;
    }

    private AssistantUserActionsHandler getActionsHandler() {
        return actionsHandler;
    }

    private ObservableBoolean getLoadingState() {
        return loadingState;
    }
}
