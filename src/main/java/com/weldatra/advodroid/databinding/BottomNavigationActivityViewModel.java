/*
 * Typed handle for activity_main_bottom_nav: a CoordinatorLayout body holding a ViewPager, an
 * AHBottomNavigation bar and a ComposeView. The layout declares no variables, so the class offers
 * the four view fields and the inflate and bind factories. These route through ViewDataBinding
 * with the default component to the subclass registered for that layout.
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

public abstract class BottomNavigationActivityViewModel extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout body;

  /**
   * Paged content area. The subclass finds it by the view_pager id.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final com.aurelhubert.ahbottomnavigation.AHBottomNavigation bottomNavigation;

  /**
   * Host for Compose UI in the activity layout. It is located by the compose_view id.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeView;

  protected BottomNavigationActivityViewModel(Object _bindingComponent, View _root, int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout body, androidx.viewpager.widget.ViewPager viewPager, com.aurelhubert.ahbottomnavigation.AHBottomNavigation bottomNavigation, androidx.compose.ui.platform.ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.viewPager = viewPager;
    this.bottomNavigation = bottomNavigation;
    this.composeView = composeView;
  }

  @NonNull
  public static BottomNavigationActivityViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<BottomNavigationActivityViewModel>inflateInternal(inflater, R.layout.activity_main_bottom_nav, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomNavigationActivityViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<BottomNavigationActivityViewModel>inflateInternal(inflater, R.layout.activity_main_bottom_nav, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from activity_main_bottom_nav.
   */
  public static BottomNavigationActivityViewModel bind(@NonNull View view) {
    return (BottomNavigationActivityViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main_bottom_nav);
  }
}
