/*
 * Declares the binding for one data table row from item_assistant_data_table. It holds a
 * ConstraintLayout row, a Guideline and two TextViews for a title and a value, plus an
 * AssistantDataTableRow variable. The subclass implements setData so that it marks the row dirty
 * and schedules a rebind. inflate and bind produce or attach the binding with the default
 * component.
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

public abstract class AssistantDataTableViewModel extends ViewDataBinding {
  /**
   * The row's ConstraintLayout is itself the layout root (slot 0 in the subclass), so there is no
   * separate root field.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rowLayout;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView valueText;

  /**
   * Assigning this public field directly sets no dirty bit; setData is the path that schedules a
   * rebind.
   */
  public com.weldatra.advodroid.assistant.datamodel.AssistantDataTableRow mData;

  protected AssistantDataTableViewModel(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rowLayout, androidx.constraintlayout.widget.Guideline guideline, android.widget.TextView titleText, android.widget.TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowLayout = rowLayout;
    this.guideline = guideline;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.assistant.datamodel.AssistantDataTableRow data);

  @Nullable
  public com.weldatra.advodroid.assistant.datamodel.AssistantDataTableRow getData() {
    return mData;
  }

  @NonNull
  public static AssistantDataTableViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AssistantDataTableViewModel>inflateInternal(inflater, R.layout.item_assistant_data_table, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Without a parent, the inflated row is not attached to any container.
   */
  @NonNull
  public static AssistantDataTableViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AssistantDataTableViewModel>inflateInternal(inflater, R.layout.item_assistant_data_table, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantDataTableViewModel bind(@NonNull View view) {
    return (AssistantDataTableViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_assistant_data_table);
  }
}
