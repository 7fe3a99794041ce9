/*
 * Gives typed access to the views of the feeds_fragment layout: the root CoordinatorLayout, an
 * AppBarLayout, the tab strip with its divider, a SwipeRefreshLayout, the SCMultiStateView, the
 * ViewPager, and a nested BaseFragmentToolbarBinding for the included toolbar. It has no bindable
 * variables; its only moving part is the nested binding, whose pending work the subclass forwards.
 * Static inflate and bind methods create the layout or attach to one with the default component.
 */
package com.weldatra.advodroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.R;

public abstract class FeedsFragmentViewModel extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  /**
   * Holds the AppBarLayout, which in the layout contains the included toolbar layout.
   */
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout toolbar;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.view.View tabsDivider;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final com.weldatra.advodroid.customviews.SCMultiStateView stateView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * A full binding of the included base_fragment_toolbar_layout, not a single view; that layout's
   * own views are reached through it.
   */
  @NonNull
  public final com.weldatra.advodroid.databinding.BaseFragmentToolbarBinding toolbarLayout;

  /**
   * The subclass passes 1 for _localFieldCount, the slot through which changes in toolbarLayout
   * are heard.
   */
  protected FeedsFragmentViewModel(Object _bindingComponent, View _root, int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, com.google.android.material.appbar.AppBarLayout toolbar, com.google.android.material.tabs.TabLayout tabLayout, android.view.View tabsDivider, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, com.weldatra.advodroid.customviews.SCMultiStateView stateView, androidx.viewpager.widget.ViewPager viewPager, com.weldatra.advodroid.databinding.BaseFragmentToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.tabsDivider = tabsDivider;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.stateView = stateView;
    this.viewPager = viewPager;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static FeedsFragmentViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FeedsFragmentViewModel>inflateInternal(inflater, R.layout.feeds_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedsFragmentViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FeedsFragmentViewModel>inflateInternal(inflater, R.layout.feeds_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Finds or creates the binding for a root already inflated from feeds_fragment.
   */
  public static FeedsFragmentViewModel bind(@NonNull View view) {
    return (FeedsFragmentViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.feeds_fragment);
  }
}
