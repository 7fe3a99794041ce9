/*
 * Backs a tab pager with one feed fragment per filter. The constructor builds every fragment up
 * front, so index i in fragments always lines up with index i in filters. The adapter records
 * which page the pager last made primary, so callers can read the current position. A refresh can
 * then tell the visible page apart from the others.
 */
package com.weldatra.advodroid.activityfeed.filters;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weldatra.advodroid.api.model.FeedFilter;

import java.util.ArrayList;
import java.util.List;

public class FeedsFilterPagerAdapter extends FragmentStatePagerAdapter {

    public List<FeedFilter> filters;
    public List<FilteredFeedsFragment> fragments;
    /**
     * Stays -1 until the pager first calls setPrimaryItem, so before that no page counts as
     * current in refreshCurrentFragment.
     */
    public int currentPosition = -1;


    public FeedsFilterPagerAdapter(FragmentManager fm, List<FeedFilter> filters, String profileId, String channelId) {
        super(fm);

        this.filters = filters;
        fragments = new ArrayList<>();

        for (FeedFilter filter : filters) {
            fragments.add(FilteredFeedsFragment.newCommonFeedInstance(filter, profileId, channelId));
        }
    }

    /**
     * Drops every property-changed callback on the filters, including the badge observers
     * FeedsFragment attaches, so old tabs stop reacting once this adapter is replaced.
     */
    public void clearCallbacks() {
         for (FeedFilter filter : filters) {
            filter.clearOnPropertyChangedCallbacks();
         }
     }

    @Override
    public FilteredFeedsFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the filter labels, and TabLayout.setupWithViewPager uses them
        // as tab text.
        return filters.get(position).getLabel();
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public List<FeedFilter> getFilters() {
        return filters;
    }

    public void refreshCurrentFragment() {
        // If swipe-to-refresh triggered, then refresh all tabs but only show progress indicator on current tab
        boolean isCurrentFragment;
        for (int i = 0; i < fragments.size(); i++) {
            FilteredFeedsFragment fragment = fragments.get(i);
            // Pages that are not resumed are skipped. Each resumed page is refreshed, and only the
            // one at currentPosition gets true. For example, with three resumed pages and
            // currentPosition 1, the calls pass false, true, false.
            if (!fragment.isResumed()) {
                continue;
            }

            isCurrentFragment = i == currentPosition;
            fragment.onRefreshRequested(isCurrentFragment);
        }
    }
}
