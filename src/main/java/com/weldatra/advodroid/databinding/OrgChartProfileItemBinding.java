/*
 * Declares the binding contract for one org-chart card showing a name and job title. It holds
 * three variables: the profile data, its position, and a listener that receives clicks on the
 * card. The subclass implements each setter, and each getter returns the last stored value, or
 * null before the first set. The static factories inflate or bind the org_chart_profile_item
 * layout with the default component.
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

public abstract class OrgChartProfileItemBinding extends ViewDataBinding {
  /**
   * The card is both the styled element, with its border and start margin, and the click target.
   */
  @NonNull
  public final android.widget.LinearLayout card;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView jobTitleText;

  /**
   * A plain reference that is never observed, so the row refreshes only when setData is called
   * again.
   */
  public com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel mData;

  public java.lang.Integer mPosition;

  /**
   * Receives the current data object when the card is clicked.
   */
  public com.weldatra.advodroid.userprofile.orgChart.OrgChartPagedListAdapter.OnProfileClickListener mOnProfileClickListener;

  protected OrgChartProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout card, android.widget.TextView nameText, android.widget.TextView jobTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.nameText = nameText;
    this.jobTitleText = jobTitleText;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel data);

  @Nullable
  public com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel getData() {
    return mData;
  }

  public abstract void setPosition(@Nullable java.lang.Integer position);

  @Nullable
  public java.lang.Integer getPosition() {
    return mPosition;
  }

  public abstract void setOnProfileClickListener(@Nullable com.weldatra.advodroid.userprofile.orgChart.OrgChartPagedListAdapter.OnProfileClickListener onProfileClickListener);

  @Nullable
  public com.weldatra.advodroid.userprofile.orgChart.OrgChartPagedListAdapter.OnProfileClickListener getOnProfileClickListener() {
    return mOnProfileClickListener;
  }

  @NonNull
  public static OrgChartProfileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent as root gives the row its layout params even when attachToRoot is false.
    return ViewDataBinding.<OrgChartProfileItemBinding>inflateInternal(inflater, R.layout.org_chart_profile_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OrgChartProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OrgChartProfileItemBinding>inflateInternal(inflater, R.layout.org_chart_profile_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OrgChartProfileItemBinding bind(@NonNull View view) {
    // The view must be the root of an org_chart_profile_item layout, because the result is cast to
    // this type.
    return (OrgChartProfileItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.org_chart_profile_item);
  }
}
