/*
 * Holds typed references to the views of the assistant explore layout, including the binding of
 * the included toolbar. The subclass's constructor fills them all once. No layout variables are
 * declared, so the binding exposes only these views.
 */
package com.weldatra.advodroid.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAssistantExploreBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ImageButton toolbarBack;

  @NonNull
  public final RelativeLayout toolbarReplacement;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * _localFieldCount is handed to ViewDataBinding and sets how many observed local fields the
   * binding can track.
   */
  public ActivityAssistantExploreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding toolbar, CoordinatorLayout coordinatorLayout, FrameLayout rootContainer,
      ImageButton toolbarBack, RelativeLayout toolbarReplacement, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.rootContainer = rootContainer;
    this.toolbarBack = toolbarBack;
    this.toolbarReplacement = toolbarReplacement;
    this.toolbarTitle = toolbarTitle;
  }
}
