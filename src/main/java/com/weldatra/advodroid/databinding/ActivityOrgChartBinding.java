package com.weldatra.advodroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldatra.advodroid.customviews.SCMultiStateView;

/**
 * View references assigned once at construction. The included toolbar is exposed as its own
 * binding.
 */
public abstract class ActivityOrgChartBinding extends ViewDataBinding {
  @NonNull
  public final SCMultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ToolbarBinding toolbar;

  public ActivityOrgChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SCMultiStateView multiStateView, RecyclerView recyclerView, ConstraintLayout container,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.container = container;
    this.toolbar = toolbar;
  }
}
