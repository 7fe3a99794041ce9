/*
 * Typed holder for the views of the org chart layout: a container, an SCMultiStateView, the list
 * RecyclerView and the included toolbar's binding. The static inflate and bind methods create or
 * attach a binding for activity_org_chart with the default DataBindingComponent. They return it
 * cast to this type.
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

public abstract class ActivityOrgChartBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final com.weldatra.advodroid.customviews.SCMultiStateView rvCustomStateViewer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvOrgChartList;

  @NonNull
  public final com.weldatra.advodroid.databinding.ToolbarBinding toolOrgChart;

  /**
   * Protected, so instances come only from a subclass, which supplies the resolved views.
   */
  protected ActivityOrgChartBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout container, com.weldatra.advodroid.customviews.SCMultiStateView rvCustomStateViewer, androidx.recyclerview.widget.RecyclerView rvOrgChartList, com.weldatra.advodroid.databinding.ToolbarBinding toolOrgChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.rvCustomStateViewer = rvCustomStateViewer;
    this.rvOrgChartList = rvOrgChartList;
    this.toolOrgChart = toolOrgChart;
  }

  @NonNull
  public static ActivityOrgChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged: when it is true and root is non-null, the inflated
    // view is added to root.
    return ViewDataBinding.<ActivityOrgChartBinding>inflateInternal(inflater, R.layout.activity_org_chart, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOrgChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return ViewDataBinding.<ActivityOrgChartBinding>inflateInternal(inflater, R.layout.activity_org_chart, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOrgChartBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (ActivityOrgChartBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_org_chart);
  }
}
