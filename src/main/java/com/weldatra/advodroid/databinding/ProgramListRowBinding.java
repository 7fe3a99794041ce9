/*
 * Declares the binding for the program_list_row layout. It holds the program name text and one
 * untyped data variable, with static methods that inflate or bind the layout through the default
 * binding component.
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

public abstract class ProgramListRowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView programName;

  /**
   * Direct writes skip the dirty bit; setData is what schedules the rebind.
   */
  public java.lang.Object mData;

  /**
   * programName is assigned once from the views mapBindings found.
   */
  protected ProgramListRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView programName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.programName = programName;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static ProgramListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the row is inflated with the parent's layout parameters but not
    // added to it.
    return ViewDataBinding.<ProgramListRowBinding>inflateInternal(inflater, R.layout.program_list_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProgramListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ProgramListRowBinding>inflateInternal(inflater, R.layout.program_list_row, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ProgramListRowBinding bind(@NonNull View view) {
    // Wraps an existing row root view of this layout.
    return (ProgramListRowBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.program_list_row);
  }
}
