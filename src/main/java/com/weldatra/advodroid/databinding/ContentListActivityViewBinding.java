/*
 * Typed handle to the activity_content_list layout. It exposes the coordinator root, app bar,
 * toolbar, title, header icon, subtitle, tab strip, pager and two frame containers, along with the
 * ContentListActivityDataModel that feeds them. Instances come from inflating that layout or from
 * binding an existing view of it, both through the default binding component. setModel is abstract
 * so that the subclass can observe the model and schedule a rebind whenever it is replaced.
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

public abstract class ContentListActivityViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.ImageView headerIcon;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.widget.FrameLayout rootContainer;

  @NonNull
  public final android.widget.FrameLayout body;

  /**
   * This field should only be changed through setModel. A direct assignment skips the observer
   * registration and the rebind, so the title, subtitle and tab visibility would not follow it.
   */
  public com.weldatra.advodroid.contentlists.cards.datamodels.ContentListActivityDataModel mModel;

  /**
   * The subclass does not pass bindings slots in parameter order. rootLayout comes from slot 0,
   * the root itself, and title comes from slot 9, while the views between them take slots 1 to 8.
   */
  protected ContentListActivityViewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, com.google.android.material.appbar.AppBarLayout appBar, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView title, android.widget.ImageView headerIcon, android.widget.TextView subtitle, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager.widget.ViewPager viewPager, android.widget.FrameLayout rootContainer, android.widget.FrameLayout body) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.title = title;
    this.headerIcon = headerIcon;
    this.subtitle = subtitle;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.rootContainer = rootContainer;
    this.body = body;
  }

  /**
   * A null model is accepted. On the next bind it clears the title and subtitle and hides the tab
   * strip and pager.
   */
  public abstract void setModel(@Nullable com.weldatra.advodroid.contentlists.cards.datamodels.ContentListActivityDataModel model);

  @Nullable
  public com.weldatra.advodroid.contentlists.cards.datamodels.ContentListActivityDataModel getModel() {
    return mModel;
  }

  @NonNull
  public static ContentListActivityViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed straight through, so with true the layout is added to root as part of
    // inflation.
    return ViewDataBinding.<ContentListActivityViewBinding>inflateInternal(inflater, R.layout.activity_content_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContentListActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root.
    return ViewDataBinding.<ContentListActivityViewBinding>inflateInternal(inflater, R.layout.activity_content_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ContentListActivityViewBinding bind(@NonNull View view) {
    // The view must be the root of an activity_content_list layout, and the result is cast to this
    // type.
    return (ContentListActivityViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_content_list);
  }
}
