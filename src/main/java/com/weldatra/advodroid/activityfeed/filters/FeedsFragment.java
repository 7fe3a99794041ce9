/*
 * Hosts the feed screen: a tab layout and view pager, one filtered feed per filter from
 * StateManager, inside a swipe-to-refresh layout. loadFeeds asks ProgramDataHelper to fetch
 * program data. Event-bus events for membership changes, program switches, filter selection,
 * connectivity and feed updates lead to refreshFeeds or showFilters. Those rebuild the pager only
 * when no adapter exists, the filter list differs, or a refresh is pending; otherwise they just
 * update unviewed counts. Selecting a tab resets its unviewed counter through WorkManager. Each
 * tab's badge follows its filter's unviewedCount through data-binding callbacks.
 */
package com.weldatra.advodroid.activityfeed.filters;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.weldatra.advodroid.AssetManager;
import com.weldatra.advodroid.BR;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.activityfeed.fragments.BaseFeedsFragment;
import com.weldatra.advodroid.analytics.BehaviorAnalytics;
import com.weldatra.advodroid.api.model.FeedFilter;
import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.bottomnav.BottomNavigationTab;
import com.weldatra.advodroid.customviews.SCMultiStateView;
import com.weldatra.advodroid.cache.FeedsCacheManager;
import com.weldatra.advodroid.databinding.BaseFragmentToolbarBinding;
import com.weldatra.advodroid.databinding.FeedsFragmentViewModel;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;
import com.weldatra.advodroid.events.ConnectivityChangeEvent;
import com.weldatra.advodroid.events.FeedFiltersSelectEvent;
import com.weldatra.advodroid.events.ProgramMembershipDataChanged;
import com.weldatra.advodroid.events.SwitchProgramUpdateUIEvent;
import com.weldatra.advodroid.events.UpdateFeedEvent;
import com.weldatra.advodroid.util.Cache;
import com.weldatra.advodroid.util.LauncherHelper;
import com.weldatra.advodroid.util.helpers.ProgramDataHelper;
import com.weldatra.advodroid.workers.useractions.ResetUnviewedCounterWorker;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AndroidEntryPoint
public class FeedsFragment extends Hilt_FeedsFragment<FeedsFragmentViewModel> implements BottomNavigationTab, PullToRefreshStateHandler {

    /**
     * Read from the fragment arguments in onCreate and handed to every page built by the pager
     * adapter.
     */
    public String channelId;
    /**
     * Falls back to StateManager's profile when the arguments do not supply one.
     */
    public String profileId;

    @Inject
    FeedRepository feedRepository;
    @Inject
    FeedsCacheManager cacheManager;
    @Inject
    ProgramDataHelper programDataHelper;
    @Inject
    LauncherHelper launcherHelper;

    /**
     * Replaced on every setupPager call. It stays null until the first non-empty filter list
     * arrives, and filtersMatch, updateUnviewedCounts and refreshCurrentFilter all assume it is
     * set.
     */
    public FeedsFilterPagerAdapter filterPagerAdapter;
    /**
     * Page restored when the pager is rebuilt. The swipe-refresh listener stores it, and
     * setupPager falls back to 0 when it is out of range for the new filters. updateUnviewedCounts
     * also uses it to skip one filter.
     */
    public int selectedPosition = 0;
    /**
     * When true, the next refreshFeeds rebuilds the tabs even if the filters match, and then
     * clears the flag.
     */
    public boolean refreshPending = false;
    /**
     * Filter asked for before any tab existed; setupTabs selects it once the tabs are built and
     * then clears it.
     */
    public FeedFilter pendingFilter;
    /**
     * Turned off when the home tab is left (selection state 2), so the next onResume does not log
     * a load event.
     */
    public boolean trackHomeLoad = true;

    /**
     * Holds the running program-data fetch. It is cleared before each new fetch and in onDestroy,
     * which disposes whatever is still running.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public FeedsFragmentViewModel viewModel;
    /**
     * Pages report their refresh state here through updateRefreshState; while it is false,
     * canChildScrollUp blocks the pull gesture.
     */
    public ObservableBoolean pullState = new ObservableBoolean(true);
    /** The app bar's vertical offset: 0 when fully shown, below 0 once it scrolled away. */
    private int scrollOffset;

    @Inject
    RetrofitHelper retrofitHelper;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ProgramMembershipDataChanged event) {
        // The OR keeps a pending rebuild from being lost when a later event does not itself
        // require one.
        refreshPending = refreshPending || event.isRefreshRequired();
        refreshFeeds();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SwitchProgramUpdateUIEvent event) {
        // Skipped when the fragment is not added, because showFilters touches the binding and the
        // child fragment manager.
        if (!isAdded()) {
            return;
        }
        List<FeedFilter> filters = StateManager.getFeedFilters();
        showFilters(filters);
        refreshContent();
    }

    /**
     * As a sticky subscriber it also receives an event posted before registration in
     * onViewCreated. Removing the event means it is acted on once, not again on the next
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedFiltersSelectEvent event) {
        EventBus.getDefault().removeStickyEvent(event); //remove sticky event.
        List<FeedFilter> filters = StateManager.getFeedFilters();
        // A missing or empty filter type, or no filters at all, leaves the current tab alone.
        if (!StringUtils.isNotEmpty(event.getFilterType()) || filters.size() == 0) {
            return; //If Filter channel is not specified, then do NOT select any tab, just show all tabs.
        }

        // Find the specified filter
        FeedFilter selectedFilter = filters.get(0);
        // Falls back to the first filter when no type matches; for example, type "x" with filters
        // of types "a" and "b" picks "a".
        for (FeedFilter filter : filters) {
            if (StringUtils.equals(filter.getType(), event.getFilterType())) {
                selectedFilter = filter;
                break;
            }
        }
        selectTab(selectedFilter);
        // If the tabs do not exist yet, the filter is stored as pending and setupTabs selects it
        // after building them.
        selectFilterWhenReady(selectedFilter);
    }

    /**
     * With no thread mode given, EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void onEvent(ConnectivityChangeEvent event) {
        boolean connected = event.isConnected();
        if (!connected) {
            return;
        }

        // Reload unless the content is shown or still loading
        if (viewModel.stateView.getViewState() != SCMultiStateView.VIEW_STATE_CONTENT && viewModel.stateView.getViewState() != SCMultiStateView.VIEW_STATE_LOADING) {
            // Reloads only when the state view shows neither content nor loading, such as an error
            // state, and only on reconnect.
            loadFeeds();
        }
    }

    @Subscribe
    public void onEvent(UpdateFeedEvent event) {
        if (event.getRefreshFeed()) {
            // Forces the next refreshFeeds to rebuild all tabs instead of only updating counts.
            refreshPending = true;
            loadFeeds();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.feeds_fragment;
    }

    @Override
    public BaseFragmentToolbarBinding getToolbarBinding() {
        return viewModel.toolbarLayout;
    }

    @Override
    public View getToolbarView() {
        return viewModel.toolbar;
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
    }

    /**
     * Compares by position, matching type and label without regard to case; unviewed counts are
     * ignored. So [A, B] against [B, A] is false, while the same filters with new counts are true.
     */
    public final boolean filtersMatch(List<FeedFilter> otherFilters) {
        List<FeedFilter> currFilters = filterPagerAdapter.getFilters();
        if (currFilters.size() != otherFilters.size()) {
            return false;
        }

        for (int i = 0; i < currFilters.size(); i++) {
            FeedFilter currFilter = currFilters.get(i);
            FeedFilter otherFilter = otherFilters.get(i);
            if (!StringUtils.equalsIgnoreCase(currFilter.getType(), otherFilter.getType())
                    || !StringUtils.equalsIgnoreCase(currFilter.label, otherFilter.label)) {
                return false;
            }
        }

        return true;
    }

    public final int findTabPosition(String channel) {
        // Returns the first tab for an empty channel, a missing binding, or no match.
        if (!StringUtils.isNotEmpty(channel) || viewModel == null) {
            return 0;
        }

        int tabCount = this.viewModel.tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            // Each tab's tag holds its FeedFilter, set in styleTabs; tabs without a tag are passed
            // over.
            FeedFilter feedFilter = (FeedFilter) this.viewModel.tabLayout.getTabAt(i).getTag();
            if (feedFilter != null && StringUtils.equals(feedFilter.getType(), channel)) {
                return i;
            }
        }
        return 0; // default to first tab
    }

    public final void setupPager(List<FeedFilter> filters) {
        // Old filters lose their callbacks before the new adapter replaces them, so badges on
        // discarded tabs stop updating.
        if (filterPagerAdapter != null && !filterPagerAdapter.getFilters().isEmpty()) {
            filterPagerAdapter.clearCallbacks();
        }
        filterPagerAdapter = new FeedsFilterPagerAdapter(getChildFragmentManager(), filters, profileId, channelId);

        viewModel.viewPager.setAdapter(filterPagerAdapter);
        // A limit equal to the filter count keeps every page alive instead of recreating pages as
        // the user swipes.
        viewModel.viewPager.setOffscreenPageLimit(filters.size());
        // Removes the listener added by an earlier setupPager so taps are not handled twice;
        // setupWithViewPager then adds its own link to the pager.
        viewModel.tabLayout.clearOnTabSelectedListeners();
        viewModel.tabLayout.setupWithViewPager(viewModel.viewPager);
        viewModel.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Looks up the adapter at tap time, so a listener from an earlier setup still
                // reads the current filters.
                FeedFilter currentFilter = getFilterAdapter(FeedsFragment.this).getFilters().get(tab.getPosition());

                // scheduleUnviewedReset checks the count again, so this test only avoids a
                // needless call.
                if (currentFilter.unviewedCount > 0) {
                    resetUnviewedCounter(FeedsFragment.this, currentFilter);
                }

                //check if feed needs to be refreshed
                getFilterAdapter(FeedsFragment.this).getItem(tab.getPosition()).updateRefreshState();

                BehaviorAnalytics.builder().with("location", currentFilter.getType()).track("ADV:FeedFilter:tap");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clears the action-bar text of the page being left.
                getFilterAdapter(FeedsFragment.this).getItem(tab.getPosition()).clearActionBarText();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Do nothing
            }
        });

        // For example, selectedPosition 3 with only two filters falls back to page 0.
        int position = selectedPosition < filterPagerAdapter.getCount() ? selectedPosition : 0;
        viewModel.viewPager.setCurrentItem(position);
        // Once the pager is set up, the loading state set in onViewCreated gives way to content.
        viewModel.stateView.setViewState(SCMultiStateView.VIEW_STATE_CONTENT);
    }

    public final void setupTabs(final List<FeedFilter> filters) {
        // An empty list leaves the existing tabs, pager and state view unchanged.
        if (filters.isEmpty()) {
            return;
        }

        setupPager(filters);

        // Turns swipe-to-refresh off during any drag on the pager and back on when the touch ends
        // or is cancelled. Returning false leaves the touch to the pager itself.
        viewModel.viewPager.setOnTouchListener((View v, MotionEvent event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    viewModel.swipeRefreshLayout.setEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    viewModel.swipeRefreshLayout.setEnabled(true);
                    break;
            }

            return false;
        });

        // If styling throws, the tabs stay scrollable, and the strip and divider are hidden when
        // there are fewer than two filters. On success, styleTabs always shows them.
        try {
            styleTabs();
        } catch (Exception e) {
            // If styling fails, set the tab mode to scrollable again.
            viewModel.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            if (filters.size() < 2) {
                viewModel.tabLayout.setVisibility(View.GONE);
                viewModel.tabsDivider.setVisibility(View.GONE);
            } else {
                viewModel.tabLayout.setVisibility(View.VISIBLE);
                viewModel.tabsDivider.setVisibility(View.VISIBLE);
            }
        }

        // Selection has to wait until here, because findTabPosition reads tags that styleTabs has
        // only just set.
        if (pendingFilter != null) {
            selectTab(pendingFilter);
            pendingFilter = null;
        }
    }

    public final void styleTabs() {
        // Assumes the tab strip is the layout's first child and holds the tab views in tab order.
        // A failed cast is caught in setupTabs.
        LinearLayout layout = (LinearLayout) viewModel.tabLayout.getChildAt(0);
        List<FeedFilter> filters = filterPagerAdapter.getFilters();

        // Configure tab text appearance
        int accentColor = AssetManager.getAccentColor(getContext());
        int[] colors = new int[] {accentColor, ContextCompat.getColor(getContext(), R.color.feed_filters_tabs_secondary)};
        // The selected state comes first because the empty state set matches any view. Selected
        // tabs get the accent color and all others the secondary color.
        int[][] states = new int[][] {new int[] {android.R.attr.state_selected}, new int[] {}};

        viewModel.tabLayout.setTabTextColors(new ColorStateList(states, colors));
        viewModel.tabLayout.setSelectedTabIndicatorColor(accentColor);
        viewModel.tabLayout.setVisibility(View.VISIBLE);
        viewModel.tabsDivider.setVisibility(View.VISIBLE);
        viewModel.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        for (int i = 0; i < viewModel.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = viewModel.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setTag(filters.get(i));
                // Each tab view consumes long clicks through consumeLongClick, which always
                // returns true.
                layout.getChildAt(i).setOnLongClickListener((v) -> consumeLongClick(v));
                observeUnviewedBadge(filters.get(i), tab);
            }
        }
    }

    //prevent user from long pressing the button
    public static boolean consumeLongClick(View v) {
        // Returning true marks the long press as handled, so nothing further happens.
        return true;
    }

    public final void observeUnviewedBadge(FeedFilter feedFilter, TabLayout.Tab targetTab) {
        if (targetTab == null) {
            return;
        }

        // The callback stays on the filter until clearCallbacks runs in the next setupPager. It
        // captures this tab, so the filter must not be reused on rebuilt tabs without that
        // cleanup.
        feedFilter.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable sender, final int propertyId) {
                if (propertyId == BR.unviewedCount && feedFilter != null && targetTab != null) {

                    // A positive count shows a badge in the accent color; zero or less removes it.
                    if (feedFilter.unviewedCount > 0) {
                        BadgeDrawable badgeDrawable = targetTab.getOrCreateBadge();
                        badgeDrawable.setBackgroundColor(AssetManager.getAccentColor(getContext()));
                        badgeDrawable.setVisible(true);
                    } else {
                        targetTab.removeBadge();
                    }
                }
            }
        });
        // Fires the callback once right away, so the badge matches the current count without
        // waiting for a change.
        feedFilter.notifyPropertyChanged(BR.unviewedCount);
    }

    /**
     * Returning true blocks the pull-to-refresh gesture. For example, an offset of -40 (app bar
     * scrolled away) blocks; offset 0 with pullState false blocks; offset 0 with pullState true
     * allows the refresh.
     */
    public final boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        if (scrollOffset < 0) {
            return true;
        }

        return !pullState.get();
    }

    public final void stopRefreshing() {
        viewModel.swipeRefreshLayout.setRefreshing(false);
    }

    public final void selectFilterWhenReady(FeedFilter filter) {
        // With no binding or no tabs yet, the filter is kept for setupTabs; otherwise it is
        // selected at once.
        if (viewModel == null || viewModel.tabLayout.getTabCount() <= 0) {
            //Wait for setup to finish
            this.pendingFilter = filter;
        } else {
            selectTab(filter);
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    public final void refreshCurrentFilter() {
        filterPagerAdapter.refreshCurrentFragment();
    }

    /**
     * Static entry used by the tab listener; it only forwards to the instance method.
     */
    public static void resetUnviewedCounter(FeedsFragment feedsFragment, FeedFilter currentFilter) {
        //reset count and schedule worker
        feedsFragment.scheduleUnviewedReset(currentFilter);
    }

    public final void scheduleUnviewedReset(FeedFilter filter) {
        if (filter.unviewedCount > 0) {
            // The work is unique per filter label and uses KEEP, so a second tap while a reset for
            // that label is still queued adds no new request.
            OneTimeWorkRequest resetCountWorker = ResetUnviewedCounterWorker.createWorkRequest(filter.getLabel())
                    .setInputData(ResetUnviewedCounterWorker.createInputData(filter.resetCountEndpoint, filter.getType()))
                    .build();

            WorkManager.getInstance(WeldaTraApplication.getInstance())
                    .enqueueUniqueWork(filter.getLabel(), ExistingWorkPolicy.KEEP, resetCountWorker);
            // The local counter is reset right after enqueuing, without waiting for the worker, so
            // the badge callback clears the badge at once.
            filter.resetCounter();
        }
    }

    public static FeedsFilterPagerAdapter getFilterAdapter(FeedsFragment feedsFragment) {
        return feedsFragment.filterPagerAdapter;
    }

    public final void selectTab(FeedFilter filter) {
        // A filter whose type has no tab selects the first tab.
        int tabPosition = findTabPosition(filter.getType());
        TabLayout.Tab tab = viewModel.tabLayout.getTabAt(tabPosition);
        if (tab != null) {
            tab.select();
        }
    }

    public final void updateUnviewedCounts(List<FeedFilter> newFilters) {
        // Expects newFilters to be at least as long as the current list. refreshFeeds calls this
        // only after filtersMatch confirmed equal sizes.
        List<FeedFilter> currFilters = filterPagerAdapter.getFilters();
        for (int i = 0; i < currFilters.size(); i++) {
            FeedFilter currentFilter = currFilters.get(i);
            FeedFilter newFilter = newFilters.get(i);
            // Update count for filters other than currently selected if value changed
            if (selectedPosition != i && currentFilter.unviewedCount != newFilter.unviewedCount) {
                // Only counts that differ, at positions other than selectedPosition, are copied
                // and announced. For example, selectedPosition 1 with counts [2, 5] and new counts
                // [3, 0] updates index 0 to 3 and leaves index 1 at 5.
                currentFilter.unviewedCount = newFilter.unviewedCount;
                currentFilter.notifyPropertyChanged(BR.unviewedCount);
            }
        }
    }

    private void clearFeedCache() {
        // The result of the local delete is subscribed to and ignored.
        feedRepository.deleteFeedLocally(null).subscribe();
    }

    public final void refreshFeeds() {
        List<FeedFilter> filterList = StateManager.getFeedFilters();
        // Same filters with no pending rebuild only update counts, and refresh the pages if a pull
        // is in progress. Anything else, including no adapter yet, falls through to a full
        // rebuild.
        if (filterPagerAdapter != null && filtersMatch(filterList) && !refreshPending) {
            updateUnviewedCounts(filterList);
            if (viewModel.swipeRefreshLayout.isRefreshing()) {
                refreshCurrentFilter();
            }
        } else {
            // Refresh all tabs
            if (refreshPending) {
                refreshPending = false;
            }
            // The spinner stops before the tabs are rebuilt.
            viewModel.swipeRefreshLayout.setRefreshing(false);
            // An empty list from StateManager keeps whatever tabs already exist.
            if (!filterList.isEmpty()) {
                showFilters(filterList);
            }
        }
    }

    public final void loadFeeds() {
        // A fetch already in flight in the helper makes this a no-op, so repeated triggers do not
        // stack requests.
        if (programDataHelper.loading) {
            return;
        }

        // Disposes the previous fetch before starting a new one, so at most one stays subscribed
        // here.
        disposables.clear(); //Deletes all running disposables
        // The fetched value is discarded by ignoreElement. doFinally stops the spinner whether the
        // fetch completes, fails or is disposed.
        disposables.add(programDataHelper.fetchProgramData(StateManager.getProgramId(), StateManager.getAppStateKey(), false)
                .ignoreElement()
                .doFinally(() -> {
                    stopRefreshing();
                })
                .subscribe());
    }

    public final void showFilters(List<FeedFilter> filters) {
        setupTabs(filters);
    }

    @Override
    public void updateRefreshState(boolean isRefreshing) {
        // Called by pages to report whether they are refreshing; canChildScrollUp reads the value.
        pullState.set(isRefreshing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the channel and profile ids under the keys declared at the end of the class.
        if (getArguments() != null) {
            channelId = getArguments().getString(ARG_CHANNEL_ID);
            profileId = getArguments().getString(ARG_PROFILE_ID);
        }

        // Covers both missing arguments and arguments without a profile id.
        if (profileId == null) {
            // default to selected profile
            profileId = StateManager.getProfileId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated binding is kept as viewModel, and every view access in this class goes
        // through it.
        viewModel = DataBindingUtil.inflate(inflater, R.layout.feeds_fragment, container, false);
        return viewModel.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, because several handlers touch the binding;
        // onViewCreated registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        disposables.clear(); //Deletes all running disposables
        // Also removes locally stored feeds when the fragment is destroyed.
        clearFeedCache();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped after the home tab was left; onSelectionChanged decides the flag.
        if (trackHomeLoad) {
            BehaviorAnalytics.trackEvent("ADV:HomeTab:load");
        }

        // The shared feed cache is emptied on every resume.
        Cache.getInstance()
                .getFeedCache()
                .clear();
    }

    @Override
    public void onSelectionChanged(int selectionState) {

        // State 2 (tab left) turns off the next onResume home-load event; any other state turns it
        // back on.
        trackHomeLoad = selectionState != 2;

        // State 0 logs a home load right away; states 1 and 2 act on the current page.
        if (selectionState == 0) {
            BehaviorAnalytics.trackEvent("ADV:HomeTab:load");
        }

        // Reset scroll or ActionBar label on the current feed
        if (selectionState == 1 || selectionState == 2) {
            FeedsFilterPagerAdapter adapter = getFilterAdapter(FeedsFragment.this);
            if (adapter != null) {
                // Uses the page the adapter last made primary: state 1 scrolls it to the top and
                // state 2 clears its action-bar text.
                BaseFeedsFragment currentFragment = adapter.getItem(adapter.getCurrentPosition());
                if (currentFragment != null) {
                    if (selectionState == 1) {
                        currentFragment.scrollToPosition(0);
                    } else if (selectionState == 2) {
                        currentFragment.clearActionBarText();
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts in the loading state until setupPager switches to content.
        viewModel.stateView.setViewState(SCMultiStateView.VIEW_STATE_LOADING);
        viewModel.swipeRefreshLayout.setColorSchemeResources(R.color.actionbar_tab_text);
        viewModel.swipeRefreshLayout.setOnRefreshListener(() -> {
            // record selectedPosition before we get newFilters from server
            selectedPosition = viewModel.viewPager.getCurrentItem();

            loadFeeds();
            cacheManager.getCache()
                    .clear();
        });
        // Delegates to canChildScrollUp, which combines the app-bar offset with pullState.
        viewModel.swipeRefreshLayout.setOnChildScrollUpCallback((parent,child) -> canChildScrollUp(parent,child));
        // Keeps scrollOffset up to date with the app bar's vertical offset.
        viewModel.toolbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> scrollOffset = verticalOffset);

        // With no adapter yet, this builds the tabs from StateManager's current filters.
        refreshFeeds();
        // Registration comes last, so events, including a sticky FeedFiltersSelectEvent, only
        // arrive once the views are set up.
        EventBus.getDefault().register(this);
    }

    /**
     * Argument keys read in onCreate.
     */
    private static final String ARG_CHANNEL_ID = "channel_id";
    private static final String ARG_PROFILE_ID = "profile_id";
}
